/*
 * Shows one thread's detail with its comment list and a reply form. show2 takes the TopicInfo and
 * sort type from viewParam, fills the header through refreshInfo, resets to page 1 and requests 30
 * posts through listCallback. Click handling checks the thread's state before most actions, guards
 * like requests with isBusy and toggles the face and picture panels. A reply goes through
 * submitComment, which uploads chosen pictures through uploadCallback one at a time and sends the
 * text with imageUrls once picPaths is empty.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.feed.ActionCallback;
import com.selritra.mgassistant.ui.cell.feed.FeedTitleCell;
import com.selritra.mgassistant.ui.cell.feed.PositionCallback;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.emoji.FaceLayout;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.ui.pop.ContentPopup;
import com.selritra.mgassistant.view.feed.ChosePicLayout;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class FloatFeedInfoView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {

	private ImageView backIcon, collectIcon;

	private ImageButton sortButton, favoriteButton, shareButton, deleteButton;
	XListView listView;
	private FeedTitleCell titleCell;
	/**
	 * Must be set by show2 before any click is handled, because the click paths read its fields
	 * directly.
	 */
	TopicInfo feedDetail;
	ArrayList feedItems;
	CommentAdapter adapter;
	int totalCount = 0;

	/**
	 * Page last requested; show2 resets it to 1, and the sort button re-requests this same page.
	 */
	int pageIndex = 0;
	long feedInfo = 0L;
	private TextView recommendText, postCountText;
	private View likeButton;
	View inputPanel;
	View commentButton;
	private Button submitButton;
	EditText inputEdit;
	private ImageView faceButton, picButton;
	View facePanel;
	FaceLayout faceLayout;
	ContentPopup contentPopup;
	ChosePicLayout picLayout;
	/**
	 * Sort order passed to viewThread; 0 leaves the sort button unselected and 1 selects it.
	 */
	private int picType = 0;
	int mode = 0;

	public FloatFeedInfoView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "FloatFeedInfoView";
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.layout_feed_detail);
		backIcon = (ImageView) findViewById(R.id.iv_media_back);
		sortButton = (ImageButton) findViewById(R.id.btn_sort);
		favoriteButton = (ImageButton) findViewById(R.id.btn_follow);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		listView = (XListView) findViewById(R.id.listview);
		likeButton = findViewById(R.id.layout_feed_like);
		commentButton = findViewById(R.id.layout_feed_comment);
		recommendText = (TextView) findViewById(R.id.tv_likecount);
		postCountText = (TextView) findViewById(R.id.tv_reply_count);

		inputPanel = findViewById(R.id.layout_input_panel);
		faceButton = (ImageView) findViewById(R.id.iv_toggle_face);
		picButton = (ImageView) findViewById(R.id.iv_toggle_pic);
		inputEdit = (EditText) findViewById(R.id.et_post_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		facePanel = findViewById(R.id.layout_face_wrapper);
		faceLayout = (FaceLayout) findViewById(R.id.face_layout);
		picLayout = (ChosePicLayout) findViewById(R.id.layout_feed_pic);
		collectIcon = (ImageView) findViewById(R.id.iv_collect_tag);
		faceLayout.setEditText(inputEdit);
		listView.setFooterView(new XFooterView(getContext()));
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setOnItemClickListener(this);

		backIcon.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		faceButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);

		// The title cell is added as a non-selectable header above the posts.
		titleCell = (FeedTitleCell) inflate(getContext(),
				R.layout.cell_feed_title, null);
		listView.addHeaderView(titleCell, null, false);
	}

	/**
	 * Focus always goes to inputEdit, but the soft input is requested for the view passed in; the
	 * callers here pass inputEdit itself.
	 */
	public void showKeyboard(View view) {
		// 弹出输入法
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示软键盘
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void show2() {
		super.show2();
		if (viewParam != null && viewParam.data != null) {
			feedDetail = (TopicInfo) viewParam.data;
			// A type of "0" or "1" selects the sort order; any other value keeps the previous
			// picType.
			if ("0".equals(viewParam.type)) {
				picType = 0;
			} else if ("1".equals(viewParam.type)) {
				picType = 1;
			}

		}
		// The header shows the passed TopicInfo before the post list arrives.
		refreshInfo();
		// The list is emptied and paging restarts at page 1 each time the view is shown.
		if (feedItems == null)
			feedItems = new ArrayList();
		feedItems.clear();
		pageIndex = 1;
		ThreadApi.getInstance().viewThread(feedDetail.topicId, picType,
				pageIndex, 30, listCallback);

	}

	/**
	 * Copies the counts and title into the header and mirrors picType and pinned onto the sort and
	 * favorite buttons. The delete button shows only when feedInfo equals the signed-in user's id.
	 */
	final void refreshInfo() {
		if (feedDetail != null) {
			recommendText.setText(String.valueOf(feedDetail.recommends));
			postCountText.setText(String.valueOf(feedDetail.postCount));
			titleCell.setTitle(feedDetail.title);
			if (feedInfo == AccountManager.getInstance().getUserId()) {
				deleteButton.setVisibility(BaseView.VISIBLE);
			} else {
				deleteButton.setVisibility(BaseView.GONE);
			}
		}
		if (picType == 0) {
			sortButton.setSelected(false);
		} else {
			sortButton.setSelected(true);
		}
		if (feedDetail.state != 0) {
		}
		if (feedDetail.pinned) {
			favoriteButton.setSelected(true);
		} else {
			favoriteButton.setSelected(false);
		}
	}

	ApiCallback listCallback = new PostListCallback(this);

	/**
	 * Hides the keyboard for this view's window; with HIDE_NOT_ALWAYS, a keyboard that was shown
	 * with SHOW_FORCED stays up.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {

		// Most actions first check feedDetail.state: 1 shows the hidden-thread warning, 2 shows
		// the deleted-thread warning, and both stop the action. Delete, back, the text field and
		// the panel toggles skip this check.
		switch (v.getId()) {

		case R.id.layout_feed_comment:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			// Opens the reply form if it is closed, then focuses the text field and raises the
			// keyboard.
			if (inputPanel.getVisibility() == BaseView.GONE) {
				inputPanel.setVisibility(BaseView.VISIBLE);
			}
			inputEdit.requestFocus();
			showKeyboard(inputEdit);
			break;
		case R.id.layout_feed_like:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			// While isBusy is true, further like taps are ignored; it is set just before each like
			// or unlike request.
			if (!isBusy) {
				// isRecommend picks removal or addition, and only addition plays the collect
				// animation.
				if (feedDetail.isRecommend) {
					isBusy = true;
					ThreadApi.getInstance().removeRecommend(feedDetail.topicId,
							AccountManager.getInstance().getUserId(),
							new UnlikeCallback(this));
				} else {
					Animation anim = AnimationUtils.loadAnimation(
							getContext(), R.anim.feed_like_collected);
					collectIcon.startAnimation(anim);
					isBusy = true;
					ThreadApi.getInstance().addRecommend(feedDetail.topicId,
							AccountManager.getInstance().getUserId(),
							new LikeCallback(this));
				}
			}
			break;
		case R.id.iv_media_back:

			goBack();
			break;
		case R.id.btn_sort:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			// Flips picType between 0 and 1 and reloads the current pageIndex in the new order,
			// not page 1.
			if (sortButton.isSelected()) {
				picType = 0;
				sortButton.setSelected(false);
			} else {
				picType = 1;
				sortButton.setSelected(true);
			}
			ThreadApi.getInstance().viewThread(feedDetail.topicId, picType,
					pageIndex, 30, listCallback);
			break;
		case R.id.btn_follow:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			// pinned picks whether the favorite is removed or added. These calls take the user id
			// before the topic id, the reverse of the recommend calls.
			if (feedDetail.pinned) {
				ThreadApi.getInstance().removeFavThread(
						AccountManager.getInstance().getUserId(),
						feedDetail.topicId, new UnfollowCallback(this));
			} else {
				ThreadApi.getInstance().favoriteThread(
						AccountManager.getInstance().getUserId(),
						feedDetail.topicId, new FollowCallback(this));
			}
			break;
		case R.id.btn_share:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			ShareDialog dialog = new ShareDialog(getContext(), feedDetail);
			dialog.show();
			break;
		case R.id.btn_delete:
			// The submit label goes on the negative button with DeleteConfirmListener, and the
			// cancel label goes on the positive button with CancelPopupListener.
			ConfirmPopup pop = new ConfirmPopup(getContext());
			pop.setTitle(getContext().getString(R.string.dialog_title));
			pop.setMessage(getContext().getString(R.string.dialog_delete_feed));
			pop.setNegativeButton(getContext().getString(R.string.submit),
					new DeleteConfirmListener(this));
			pop.setPositiveButton(getContext().getString(R.string.cancel),
					new CancelPopupListener(this));
			pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.et_post_content:

			// Tapping the text field closes the face panel and both of the layouts inside it.
			facePanel.setVisibility(BaseView.GONE);
			picLayout.setVisibility(BaseView.GONE);
			faceLayout.setVisibility(BaseView.GONE);
			break;
		case R.id.iv_toggle_face:
			// The keyboard is hidden first. With the panel open, tapping the face toggle closes
			// the panel if faces are showing, or switches from pictures to faces. With the panel
			// closed, ShowViewsRunnable is posted to run 200 ms later.
			hideKeyboard();
			if (facePanel.getVisibility() == BaseView.VISIBLE) {
				if (faceLayout.getVisibility() == BaseView.VISIBLE) {
					faceLayout.setVisibility(BaseView.GONE);
					facePanel.setVisibility(BaseView.GONE);
				} else {
					picLayout.setVisibility(BaseView.GONE);
					faceLayout.setVisibility(BaseView.VISIBLE);
				}

			} else {
				new Handler().postDelayed(new ShowViewsRunnable(this), 200);

			}

			break;
		case R.id.iv_toggle_pic:
			// Works like the face toggle, applied to the picture layout; ShowToolbarRunnable is
			// posted after 200 ms when the panel is closed.
			hideKeyboard();
			if (facePanel.getVisibility() == BaseView.VISIBLE) {
				if (picLayout.getVisibility() == BaseView.VISIBLE) {
					picLayout.setVisibility(BaseView.GONE);
					facePanel.setVisibility(BaseView.GONE);
				} else {
					faceLayout.setVisibility(BaseView.GONE);
					picLayout.setVisibility(BaseView.VISIBLE);
				}

			} else {
				new Handler().postDelayed(new ShowToolbarRunnable(this), 200);
			}

			break;
		case R.id.btn_submit:
			if (feedDetail.state == 1) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_hide));
				return;
			} else if (feedDetail.state == 2) {
				ToastUtil.show(getContext().getString(
						R.string.warning_setting_thread_delete));
				return;
			}
			String postContent = inputEdit.getText().toString();

			picPaths = picLayout.getChosePic();
			// Sending needs non-empty text or at least one chosen picture; picPaths is replaced
			// with the layout's current choice on every submit.
			if (HtmlEntities.isEmptyOrNull(postContent)
					&& (picPaths == null || picPaths.size() == 0)) {
				ToastUtil.show(getContext().getString(
						R.string.warning_input_null_reply));
				return;
			}
			// The text is kept in pendingContent because submitComment may send it on a later
			// call, after picture uploads.
			pendingContent = postContent;
			// The popup is created on the first submit and reused afterwards.
			if (contentPopup == null) {
				contentPopup = new ContentPopup(getContext());
			}
			contentPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			submitComment();
			break;
		}
	}

	boolean isBusy = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean isIntercept = false;
		// a touch on the list outside the visible input panel closes the panel
		if (isTouchInside(event, listView) && !isTouchInside(event, inputPanel)
				&& inputPanel.getVisibility() == BaseView.VISIBLE) {
			// Closing the panel also discards the typed text and the chosen pictures. Returning
			// true means the list does not handle this gesture.
			hideKeyboard();
			inputPanel.setVisibility(BaseView.GONE);
			inputEdit.setText("");
			picLayout.clearPics();
			isIntercept = true;
		} else {
			isIntercept = super.onInterceptTouchEvent(event);
		}
		return isIntercept;
	}

	/**
	 * Compares raw screen coordinates with the view's drawing rect moved to its on-screen
	 * position. A view at screen (0,100) with a 720x400 rect covers x 0..719 and y 100..499, so a
	 * touch at (50,450) is inside. A null view or event counts as outside.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {
		boolean isInside = false;
		if (view != null && event != null) {
			final float x = event.getRawX();
			final float y = event.getRawY();
			int[] local = new int[2];
			Rect bounds = new Rect();

			view.getLocationOnScreen(local);
			view.getDrawingRect(bounds);
			bounds.offsetTo(local[0], local[1]);
			isInside = bounds.contains((int) x, (int) y);
		}
		return isInside;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until a list is bound; once set, the list is redrawn on resume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
	}

	ApiCallback listCallback2 = new PostListAppendCallback(this);

	// uploads the first chosen picture, or sends the reply once no pictures are left
	public void submitComment() {
		// Each call handles only the first path, so the reply is sent only once picPaths is empty.
		// Each finished upload has to remove its path and call this method again for the rest to
		// go out.
		if (picPaths != null && picPaths.size() > 0) {
			String picPath = picPaths.get(0);

			File f = new File(picPath);
			// If the first path no longer exists, nothing is uploaded or sent and the popup closes.
			if (f.exists()) {
				// Records which path is being uploaded, so that path can be identified when the
				// upload result comes back.
				pendingPicPath = picPath;
				ChatUploadApi.getInstance().uploadImage(f, uploadCallback);
			} else if (contentPopup != null) {
				contentPopup.dismiss();
			}
		} else {
			// Sends pendingContent together with whatever imageUrls holds at this point.
			ThreadApi.getInstance().sendReply(feedDetail.topicId,
					AccountManager.getInstance().getUserId(), pendingContent,
					imageUrls, addPostCallback);
		}
	}

	/**
	 * URLs of uploaded pictures, passed to sendReply.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Local paths waiting to be uploaded; the first entry is the next one sent.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	private String pendingContent = "";
	String pendingPicPath = "";
	ApiCallback addPostCallback = new AddPostCallback(this);
	JsonCallback uploadCallback = new ListImageUploadCallback(this);

	PositionCallback positionCallback = new CommentImageClickListener(this);
	ActionCallback actionCallback = new FirstCommentClickListener(this);

}
