/*
 * Shows one forum area as a swipe-back page with a header, a pull-to-refresh thread list, a filter
 * drop-down and a reply panel with emoji and picture pickers. onInit inflates the layout and reads
 * the Community from the ViewParam. show2 then sends three requests: area info, top threads and
 * the first thread page. Their results arrive in separate callback classes that write back into
 * this view's package-private fields. Paging state (pageIndex, pageSize, totalCount, threadList)
 * is shared by loadThreads, onLoadMore, ReloadListener and the list callbacks. A reply goes from
 * onClick to submitPost, which uploads the chosen pictures one at a time through UploadCallback
 * before PostCallback receives the reply result.
 */
package com.selritra.mgassistant.view.gamearea;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.PositionCallback;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.emoji.FaceLayout;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.mgassistant.ui.pop.PopMenuWindow;
import com.selritra.mgassistant.view.feed.ChosePicLayout;
import com.selritra.mgassistant.view.feed.FeedPostView;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AreaDetail;
import com.selritra.service.model.Community;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.RefreshListener;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class GameAreainfoView extends SwipeBackView implements
		View.OnClickListener, AdapterView.OnItemClickListener, PositionCallback, RefreshListener {
	/**
	 * 主题帖类型 --全部
	 */
	public String threadType = "0";

	public GameAreainfoView(Context context) {
		super(context);
	}

	private RelativeLayout titleBar;
	private LinearLayout filterBar;
	TextView titleText;
	private ImageView arrowImage;
	private ImageButton backButton;
	View feedEntry;
	XListView listView;

	View inputPanel;
	private ImageView faceButton, picButton;
	EditText inputEdit;
	private Button sendButton;
	View bottomPanel;
	FaceLayout faceLayout;
	ChosePicLayout picLayout;

	/**
	 * The thread whose reply box is open. onIndexChanged sets it, submitPost uses its topicId as
	 * the reply target, and PostCallback increments its postCount.
	 */
	TopicInfo selectedThread;
	LoadingDialog loadingDialog;

	/**
	 * Read from the ViewParam in onInit. show2 and onHide dereference it directly, so they need a
	 * Community to have been passed.
	 */
	Community forumInfo;
	/**
	 * When non-null, onHide shows its areaName as the title instead of forumInfo.name.
	 */
	AreaDetail threadInfo;

	GameAreainfoHeader header;
	/**
	 * Shared thread list: the load-more callback appends to it, and onIndexChanged indexes into
	 * it.
	 */
	ArrayList threadList;
	ConfirmPopup menuPopup;
	/**
	 * Picks the arrow rotation direction in toggleMenu and flips on every call.
	 */
	boolean dropdownOpen = false;

	/**
	 * Compares raw screen coordinates with the view's drawing rect after that rect is moved to the
	 * view's on-screen position, so parent offsets don't matter. Example: a 720x100 view at screen
	 * (0,800) gives rect (0,800)-(720,900), and a touch at (100,850) is inside. A null view or
	 * event gives false.
	 */
	private boolean isPointInView(MotionEvent ev, View v) {
		boolean flag = false;
		if (v == null || ev == null)
			return flag;
		float rawx = ev.getRawX();
		float rawy = ev.getRawY();
		int[] location = new int[2];
		Rect rect = new Rect();
		v.getLocationOnScreen(location);
		v.getDrawingRect(rect);
		rect.offsetTo(location[0], location[1]);
		flag = rect.contains((int) rawx, (int) rawy);
		return flag;
	}

	/**
	 * Registered on the EventBus under id 12310 in onInit and removed in onDetachedFromWindow.
	 */
	EventListener eventListener = new ReloadListener(this);
	ApiCallback followCallback = new FeedTopCallback(
			this);

	/**
	 * Creates threadList before the request so callbacks that add to it find a list, then asks for
	 * page pageIndex with the current threadType and sends the result to pageLoadCallback.
	 */
	final void loadThreads() {
		if (threadList == null) {
			threadList = new ArrayList();
		}
		ThreadApi.getInstance().listForumThreads(forumInfo.id, threadType,
				pageIndex, pageSize, pageLoadCallback);
	}

	ApiCallback initCallback = new GameAreaInfoCallback(
			this);

	LoadingDialog progressDialog = new LoadingDialog(getContext());
	/**
	 * Stays 0 when no forum was passed. onLoadMore and ReloadListener request pages only when it
	 * is positive, and toggleMenu offers the filter entry only when it is non-zero.
	 */
	int forumId = 0;
	/**
	 * Pages start at 1. With 30 per page, page 2 covers items 31 to 60.
	 */
	int pageIndex = 1;
	int pageSize = 30;
	int totalCount = 0;// 数据总条数
	ApiCallback pageLoadCallback = new ThreadListCallback(this);

	/**
	 * Switches the list to refresh-only mode. ThreadListLoadMoreCallback calls it on failed
	 * responses.
	 */
	final void resetPullState() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}

	private PopMenuListener popupListener = new MenuItemClickListener(
			this);

	/**
	 * Each open builds a new PopMenuWindow. The close branch only clears the flag and rotates the
	 * arrow from -180 back to 0 degrees around its centre over 250 ms.
	 */
	final void toggleMenu() {
		if (dropdownOpen) {
			dropdownOpen = false;
			RotateAnimation ra = new RotateAnimation(-180, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setFillAfter(true);
			ra.setDuration(250);
			arrowImage.startAnimation(ra);
		} else {
			dropdownOpen = true;

			PopMenuWindow pop = new PopMenuWindow(getContext(),
					filterBar);
			ArrayList menuItems = new ArrayList();
			// The filter entry offers the opposite of the current filter: 全部 when threadType is
			// "1", otherwise 精华帖. The 添加专区到桌面 entry is always added.
			if (forumId != 0) {
				if (threadType == "1")
					menuItems.add(new MenuItem2("全部"
							, null, null, 0));
				else
					menuItems.add(new MenuItem2("精华帖"
							, null, null, 1));
			}
			menuItems.add(new MenuItem2("添加专区到桌面"
					, null, null, 2));
			pop.setMenuItems(menuItems);
			pop.setItemClickListener(popupListener);
			pop.setDismissListener(new PopupDismissListener(
					this));

			// The y offset is the filter bar's bottom, plus 25 dp in pixels, plus three times the
			// fLower dimension. Example: bottom 96 px, 25 dp = 75 px at 3x density and fLower 12
			// px give 96+75+36 = 207 px.
			pop.showAtLocation(
					Gravity.TOP | Gravity.CENTER_HORIZONTAL,
					0,
					filterBar.getBottom()
							+ DensityUtil.dip2px(50 / 2, getContext())
							+ getContext().getResources().getDimensionPixelSize(
									R.dimen.fLower) * 3);

			RotateAnimation ra = new RotateAnimation(0, -180,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setFillAfter(true);
			ra.setDuration(250);
			arrowImage.startAnimation(ra);
		}
	}

	/**
	 * Acts only when the activity has a focused view, and hides the keyboard using this view's
	 * application window token. The context must be an Activity for the cast.
	 */
	private void hideKeyboard() {
		Activity ac = (Activity) getContext();
		if (ac.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * togglePopup builds this once and then reuses it. The confirm label sits on the negative
	 * button, which goes to PopupActionListener. The cancel label sits on the positive button,
	 * which only dismisses.
	 */
	private void createMenuPopup() {
		menuPopup = new ConfirmPopup(getContext());
		menuPopup.setTitle(getContext().getString(
				R.string.login_title));
		menuPopup.setMessage(getContext().getString(
				R.string.msg_guest_interact));
		menuPopup.setNegativeButton(getContext().getString(R.string.cls_btn_confirm),
				new PopupActionListener(this));
		menuPopup.setPositiveButton(getContext().getString(R.string.cls_btn_cancel),
				new DismissPopupListener(this));
	}

	/**
	 * Shows the guest prompt centred on the root view, or hides it if it is already showing.
	 */
	private void togglePopup() {
		if (menuPopup == null)
			createMenuPopup();
		if (menuPopup.isShowing())
			menuPopup.dismiss();
		else
			menuPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Must run after setContentView. faceLayout is given inputEdit as its target EditText.
	 */
	public void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		filterBar = (LinearLayout) findViewById(R.id.filter_bar);
		titleText = (TextView) findViewById(R.id.text_title);
		arrowImage = (ImageView) findViewById(R.id.arrow_icon);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		feedEntry = findViewById(R.id.feed_entry);
		listView = (XListView) findViewById(R.id.list_content);

		inputPanel = findViewById(R.id.input_panel);
		faceButton = (ImageView) findViewById(R.id.face_button);
		picButton = (ImageView) findViewById(R.id.pic_button);
		inputEdit = (EditText) findViewById(R.id.edit_input);
		sendButton = (Button) findViewById(R.id.btn_send);
		bottomPanel = findViewById(R.id.bottom_panel);
		faceLayout = (FaceLayout) findViewById(R.id.face_panel);
		picLayout = (ChosePicLayout) findViewById(R.id.pic_panel);

		faceLayout.setEditText(inputEdit);
	}

	@Override
	public void onInit() {
		super.onInit();
		threadType = "0";
		setContentView(R.layout.game_area_info);

		initViews();// 初始化控件

		// 增加各种监听事件
		filterBar.setOnClickListener(this);
		backButton.setOnClickListener(this);
		feedEntry.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);

		// forumId stays 0 when the ViewParam data is null.
		forumInfo = (Community) getViewParam().data;
		if (forumInfo != null)
			forumId = forumInfo.id;

		header = (GameAreainfoHeader) LayoutInflater.from(
				getContext()).inflate(R.layout.game_area_info_header, null);
		listView.addHeaderView(header);
		XFooterView footerView = new XFooterView(getContext());
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(null);
		EventBus.getInstance().addListener(12310,
				eventListener);

	}

	/**
	 * ThreadListLoadMoreCallback creates it on its first successful page if it is null, and
	 * otherwise only notifies it.
	 */
	FeedRecommendAdapter adapter;

	@Override
	public void onIndexChanged(int index) {
		if (AccountManager.getInstance().isLoggedIn()) {
			selectedThread = (TopicInfo) threadList
					.get(index);
			if (selectedThread != null) {
				if (inputPanel.getVisibility() == View.GONE)
					inputPanel.setVisibility(View.VISIBLE);
				inputEdit.requestFocus();
				showKeyboard(inputEdit);
			}
		} else {
			togglePopup();
		}
	}

	/**
	 * Always focuses inputEdit, whatever v is. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
	 */
	public void showKeyboard(View v) {
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 1);
	}

	@Override
	public void show2() {
		super.show2();
		pageIndex = 1;
		pageSize = 30;
		AreaApi.getInstance().getAreaInfo(forumInfo.id,
				initCallback);

		ThreadApi.getInstance().listTopThreads(forumInfo.id,
				followCallback);
		loadThreads();
	}

	@Override
	public void onRefresh() {
		if (forumInfo != null)
			show2();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request. ThreadListLoadMoreCallback compares the total against
		// this new value.
		if (forumId > 0) {
			ThreadApi.getInstance().listForumThreads(forumId, threadType,
					++pageIndex, pageSize, loadMoreCallback);
		} else {
			// With no forum there is nothing to fetch, so both spinners stop at once.
			listView.stopRefresh(new int[0]);
			listView.stopLoadMore();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes an open reply panel and consumes the press.
		if (inputPanel.getVisibility() == View.VISIBLE) {
			inputPanel.setVisibility(View.GONE);
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public String getTag() {
		return "GameAreainfoView";
	}

	ApiCallback loadMoreCallback = new ThreadListLoadMoreCallback(this);

	/**
	 * Server URLs of the pictures uploaded so far. They are sent with the reply.
	 */
	ArrayList uploadedUrls = new ArrayList();// 已上传的列表
	/**
	 * Local pictures still waiting for upload. UploadCallback removes each one after its upload
	 * succeeds.
	 */
	ArrayList picPaths = new ArrayList();// 本地图片地址列表
	private String postContent = "";
	/**
	 * The path currently uploading, so UploadCallback knows which entry of picPaths to remove.
	 */
	String currentPicPath = "";

	/**
	 * Runs as a loop driven by UploadCallback. Each call uploads the first remaining picture, and
	 * once picPaths is empty it sends postContent with uploadedUrls. Example with pictures A and
	 * B: upload A, the callback removes A and calls again, upload B, the callback removes B, then
	 * sendReply goes out with two URLs. If the first file no longer exists, the dialog closes and
	 * nothing is posted. With no selectedThread, no reply is sent.
	 */
	public void submitPost() {
		if (picPaths != null && picPaths.size() > 0) {
			String path = (String) picPaths.get(0);
			File file = new File(path);
			if (file.exists()) {
				currentPicPath = path;
				ChatUploadApi.getInstance().uploadImage(file,
						uploadCallback);
			} else if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			if (selectedThread != null)
				ThreadApi.getInstance().sendReply(
						selectedThread.topicId,
						AccountManager.getInstance().getUserId(), postContent,
						uploadedUrls, postCallback);
		}
	}

	ApiCallback postCallback = new PostCallback(this);

	JsonCallback uploadCallback = new UploadCallback(
			this);

	/**
	 * Any exception is swallowed, such as no focused view (null getCurrentFocus) or a context that
	 * is not a BaseActivity.
	 */
	public void hideKeyboardSafely() {
		try {
			BaseActivity ac = (BaseActivity) getContext();
			InputMethodManager imm = (InputMethodManager) ac
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ac.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onHide() {
		super.onHide();

		if (threadInfo != null) {
			titleText.setText(threadInfo.areaName);
		} else {
			titleText.setText(forumInfo.name);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_bar:
			toggleMenu();
			break;
		case R.id.btn_back:
			goBack();
			break;
		case R.id.feed_entry:

			if (AccountManager.getInstance().isLoggedIn()) {// 判断是否已经登录
				ViewParam param = new ViewParam();
				// FeedPostView receives the forum id in GuildInfo2.count.
				GuildInfo2 guild = new GuildInfo2();
				guild.count = forumId;
				param.data = guild;
				((BaseActivity) getContext()).pushPage(
						FeedPostView.class, param);
			} else {

				// Guests get a TipDialog. As in createMenuPopup, the confirm label sits on the
				// negative button.
				TipDialog dlg = new TipDialog(getContext());
				dlg.setTitle(getContext().getString(
						R.string.login_title));
				dlg.setMessage(getContext().getString(
						R.string.s_post_close));
				dlg.setNegativeButton(
						getContext().getString(R.string.cls_btn_confirm),
						new DialogConfirmListener(this));
				dlg.setPositiveButton(getContext().getString(R.string.cls_btn_cancel),
						new DialogDismissListener(this));
				dlg.show();
			}
			break;
		case R.id.edit_input:
			// Tapping the text field closes the bottom panel and both pickers.
			bottomPanel.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			String contentStr = inputEdit.getText().toString();
			// Replaces picPaths with the picker's current selection before any upload starts.
			picPaths = picLayout.getChosePic();
			// A send needs non-empty text or at least one picture.
			if (HtmlEntities.isEmptyOrNull(contentStr)
					&& (picPaths == null || picPaths.size() == 0)) {
				ToastUtil.show(getContext().getString(
						R.string.blank_post));
			} else {
				postContent = contentStr;
				// The dialog is created once and reused. PostCallback and UploadCallback dismiss
				// it, and submitPost does when the first picture file is missing.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(getContext());
					loadingDialog.setMessage(getContext().getString(
							R.string.dialog_publish_msg));
				}
				if (!loadingDialog.isShowing())
					loadingDialog.show();
				submitPost();
			}
			break;
		case R.id.face_button:
			hideKeyboard();
			// If the face panel is open, this closes it and brings the keyboard back. If the
			// picture panel is open, it switches to faces. If the bottom panel is hidden,
			// ShowFacePanelTask runs after a 200 ms delay, following the hideKeyboard call above.
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				if (faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
					bottomPanel.setVisibility(View.GONE);
					showKeyboard(inputEdit);
				} else {
					picLayout.setVisibility(View.GONE);
					faceLayout.setVisibility(View.VISIBLE);
				}
			} else {
				new Handler().postDelayed(new ShowFacePanelTask(this), 200);
			}
			break;
		case R.id.pic_button:
			hideKeyboard();
			// Same toggle for pictures, except that closing does not reopen the keyboard.
			// ShowPanelTask shows the panel after 200 ms.
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				if (picLayout.getVisibility() == View.VISIBLE) {
					picLayout.setVisibility(View.GONE);
					bottomPanel.setVisibility(View.GONE);
				} else {
					faceLayout.setVisibility(View.GONE);
					picLayout.setVisibility(View.VISIBLE);
				}
			} else {
				new Handler().postDelayed(new ShowPanelTask(this), 200);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the addListener call in onInit.
		EventBus.getInstance().removeListener(12310,
				eventListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch on the list outside an open reply panel hides the keyboard and the panel, and is
		// consumed, so the list doesn't also handle it.
		if (isPointInView(ev, listView) && !isPointInView(ev, inputPanel)
				&& inputPanel.getVisibility() == View.VISIBLE) {
			hideKeyboard();
			inputPanel.setVisibility(View.GONE);
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Logger.logInfo("devlog", "position="+position);
		// The item is read through parent.getAdapter(), whose positions count the header view
		// added in onInit. The header's item is null, so tapping it opens nothing.
		TopicInfo thread = (TopicInfo) parent.getAdapter()
				.getItem(position);
		if (thread != null) {
			ViewLauncher.openFeedPost(getContext(), thread, "0");
		}
	}
}
