/*
 * Renders one comment in a feed thread: author avatar and name, an owner badge, floor text,
 * linkified content, an optional picture list, a video thumbnail, like and reply counts, and up to
 * two inline reply rows. bind must come after onFinishInflate has looked up the views, and
 * setOwnerID must come before bind, because both the badge and each inline FeedReplyCell compare
 * author ids with ownerId. onClick sends like, reply and more-replies taps through a login check
 * that toggles a lazily built ConfirmPopup. Navigation goes through ViewLauncher when the context
 * is an Activity, and otherwise through WindowLauncher using the adapter's anchor view manager.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMethod;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.ReplyInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.OnLinkClickListener;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 资源评论单元格
 */
public class FeedCommentCell extends LinearLayout implements
		View.OnClickListener, CellBindable {

	private ImageView avatar;
	private TextView nameText;
	private ImageView ownerBadge;
	private TextView titleText;
	private LinkTextView contentText;
	ImageView likeIcon;
	TextView likeCountText;

	private TextView replyCountText;
	private TextView timeText;
	private TextView moreRepliesText;

	private LinearLayout replyListLayout;
	private LinearLayout replyLayout;
	private LinearLayout imageContainer;
	private View pictureArea;
	private ImageView pictureView;
	private View pictureClickView;
	private ImageView pictureClickIcon;
	private View replyView;
	private View likeView;
	private View repliesContainer;

	/**
	 * Thread owner's user id. It stays 0 until setOwnerID is called, and authors whose uid equals
	 * it get the badge.
	 */
	private long ownerId = 0;
	private String title = "";
	public PositionCallback imageClickListener;
	private int position = 0;
	private ActionCallback firstCommentListener;

	/**
	 * Built once per cell and passed to SpannableUtil.addLinks on every bind, so link taps in the
	 * content reach this cell.
	 */
	OnLinkClickListener linkListener = new LinkClickListener(this);

	/** 构造函数*/
	public FeedCommentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ConfirmPopup popup;

	/**
	 * Wires the negative button to login and the positive button to cancel, each through a
	 * listener that receives this cell.
	 */
	private void createPopup() {
		popup = new ConfirmPopup(getContext());
		popup.setTitle(getContext().getString(R.string.login_dialog_title));
		popup.setMessage(getContext().getString(
				R.string.login_dialog_message));
		popup.setNegativeButton(getContext().getString(R.string.dialog_login_button_label),
				new CommentLoginListener(this));

		popup.setPositiveButton(getContext().getString(R.string.dialog_cancel_button_label),
				new CommentDismissListener(this));
	}

	/** 切换悬浮窗 */
	final void togglePopup() {
		// The popup is only built on the first toggle. After that, each call flips it between
		// showing, centred on the root view, and dismissed.
		if (popup == null) {
			createPopup();
		}
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	PostInfo comment;

	BaseListAdapter listAdapter;

	/** 绑定资源*/
	@Override
	public void bind(Object item, final int p, BaseAdapter adapter) {
		position = p;
		comment = (PostInfo) item;
		listAdapter = (BaseListAdapter) adapter;

		ImageRequest r = new ImageRequest(comment.author.avatar, 1, 2);
		r.setDefaultImage(R.drawable.default_avatar);
		ImageLoader.getInstance().loadImage(r, avatar);

		nameText.setText(comment.author.nickname);
		titleText.setText(comment.floor);
		if (comment.author.uid == ownerId) {
			ownerBadge.setVisibility(View.VISIBLE);
		} else {
			ownerBadge.setVisibility(View.GONE);
		}
		// createTime is in seconds, and the long multiplication turns it into milliseconds, e.g.
		// 1700 becomes 1700000.
		timeText.setText(DateTimeUtils.formatChatTime(comment.createTime * 1000L));
		// If one of these exceptions is thrown, contentText shows this item's plain comment
		// text.
		contentText.setText(comment.content);
		try {
			SpannableString ss = SpannableUtil.getSpannable(this.getContext(),
					comment.content);
			SpannableString spanInfo = SpannableUtil.addLinks(getContext(), ss,
					linkListener);
			contentText.setText(spanInfo);

		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}

		// Recycled cells still hold pictures from an earlier item, so the container is emptied
		// before any pictures are added.
		imageContainer.removeAllViews();
		if (comment.pics != null && comment.pics.size() > 0) {
			for(int i=0;i< comment.pics.size();i++) {
				NetImageView imageView = new NetImageView(this.getContext());
				imageView.setScaleType(ScaleType.CENTER_CROP);
				// Each picture's listener gets both the row position p and the picture index i.
				imageView.setOnClickListener(new CommentClickListener(this, p, i));
				ImageRequest ir = new ImageRequest((String) comment.pics.get(i), 6, 2);
				ir.setDefaultImage(R.drawable.default_image);
				ir.setMode(1);
				ImageLoader.getInstance().loadImage(ir, imageView);
		
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// 14dp of top spacing converted to pixels, e.g. 42px at density 3.0.
				lp.topMargin = (int) (14.0f * getResources().getDisplayMetrics().density);
				imageContainer.addView(imageView, lp);
			}
		}

		if (comment.video != null) {
			pictureArea.setVisibility(View.VISIBLE);

			ImageRequest ir = new ImageRequest(comment.video.thumb, 7, 3);
			// Uses the sizes from the view's last measure pass, which may be zero if it hasn't
			// been laid out yet.
			ir.setSize(pictureView.getMeasuredWidth(), pictureView.getMeasuredHeight());
			ir.setDefaultImage(R.drawable.default_large_image);
			ImageLoader.getInstance().loadImage(ir, pictureView);
		} else {
			pictureArea.setVisibility(View.GONE);
		}

		// The first row, position 0, hides the reply layout, and every later row shows it.
		if (p == 0) {
			replyLayout.setVisibility(View.GONE);
		} else {
			replyLayout.setVisibility(View.VISIBLE);
		}

		replyCountText.setText(String.valueOf(comment.replyCount));
		likeCountText.setText(String.valueOf(comment.supportCount));
		if (comment.supported) {
			likeIcon.setImageResource(R.drawable.feed_like_icon_pressed);
		} else {
			likeIcon.setImageResource(R.drawable.feed_like_icon);
		}
		if (comment.replies != null && comment.replies.size() > 0) {
			replyListLayout.removeAllViews();
			repliesContainer.setVisibility(View.VISIBLE);
			// No more than the first two replies are inflated as new FeedReplyCell views on each
			// bind. Each cell gets ownerId before its own bind, because that bind reads it.
			for (int i = 0; i < comment.replies.size() && i < 2; i++) {
				FeedReplyCell cell = (FeedReplyCell) inflate(getContext(), R
						.layout.feed_reply_cell, null);
				cell.setOwnerId(ownerId);
				final ReplyInfo reply = (ReplyInfo)comment.replies.get(i);
				cell.bind(reply, i, adapter);
				replyListLayout.addView(cell);
				cell.setOnClickListener(new CommentActionListener(this, reply));
			}
			if (comment.replyCount > 2) {
				moreRepliesText.setVisibility(View.VISIBLE);
				// Shows how many replies are not listed, e.g. a replyCount of 5 shows the label,
				// then 3, then the count suffix.
				moreRepliesText.setText(getContext().getString(R.string.see_more_reply_label) + (comment.replyCount - 2) + getContext().getString(R.string.reply_count));
			} else {
				moreRepliesText.setVisibility(View.GONE);
			}
		} else {
			replyListLayout.removeAllViews();
			repliesContainer.setVisibility(View.GONE);
			moreRepliesText.setVisibility(View.GONE);
		}

	}

	/**
	 * Blocks repeat like requests while it is true. It is set just before the request, and nothing
	 * in this class clears it.
	 */
	boolean likeRequesting = false;

	/** 点击操作 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_button:
			if (!AccountManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}
			// An already liked comment ignores further taps, so it can't be unliked from here.
			if (comment.supported) {
				break;
			}
			if (!likeRequesting) {
				likeRequesting = true;
				ThreadApi.getInstance().addHotReply(
						comment.postId,
						new CommentPraiseCallback(this));
			}
			break;

		case R.id.reply_button:
			if (!AccountManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}
			// On the first row, a reply tap goes to the owner-supplied callback and opens no
			// detail view.
			if (position == 0) {
				if (firstCommentListener != null) {
					firstCommentListener.onAction();
				}
			} else {
				if (getContext() instanceof Activity) {
					ViewLauncher
							.openFeedDetail(getContext(), comment, "");
				} else {
					// Outside an Activity, navigation needs the adapter's anchor view and its
					// manager, and the tap does nothing if either is missing.
					if (listAdapter != null
							&& listAdapter.getAnchorView() != null) {
						BaseView view = listAdapter
								.getAnchorView();
						if (view.getManager() != null) {
							WindowLauncher
									.openTaggedView(
											view.getManager(),
											comment, "");
						}
					}

				}
			}
			break;

		case R.id.more_replies:
			if (!AccountManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}
			if (getContext() instanceof Activity) {
				ViewLauncher
						.openFeedDetail(getContext(), comment, null);
			} else {
				if (listAdapter != null
						&& listAdapter.getAnchorView() != null) {
					BaseView view = listAdapter
							.getAnchorView();
					if (view.getManager() != null) {
						WindowLauncher
								.openTaggedView(view.getManager(),
										comment, null);
					}
				}
			}
			break;

		// Avatar taps open the author's profile without any login check.
		case R.id.avatar:
			if (getContext() instanceof Activity) {
				ViewLauncher.openPersonal(getContext(),
						comment.author);
			} else {
				if (listAdapter != null
						&& listAdapter.getAnchorView() != null) {
					BaseView view = listAdapter
							.getAnchorView();
					if (view.getManager() != null) {
						WindowLauncher.openItemView(
								view.getManager(),
								comment.author);
					}
				}
			}
			break;
		case R.id.picture_click_view:
		case R.id.picture_click_icon:
			// These views sit in the picture area, which bind only shows when comment.video is
			// non-null.
			ViewLauncher.openVideo(getContext(), comment.video);
			break;
		}
	}

	/** 查询资源*/
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// In the layout editor, lookups and listeners are skipped, so only the bare layout is
		// rendered.
		if (isInEditMode()) {
			return;
		}

		avatar = (ImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		ownerBadge = (ImageView) findViewById(R.id.owner_badge);
		titleText = (TextView) findViewById(R.id.content_title);
		contentText = (LinkTextView) findViewById(R.id.content_txt);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		replyView = findViewById(R.id.reply_button);
		likeView = findViewById(R.id.like_button);
		likeCountText = (TextView) findViewById(R.id.like_count);
		replyCountText = (TextView) findViewById(R.id.reply_count);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		replyLayout = (LinearLayout) findViewById(R.id.replys_layout);
		timeText = (TextView) findViewById(R.id.time_text);
		moreRepliesText = (TextView) findViewById(R.id.more_replies);
		repliesContainer = findViewById(R.id.replies_container);
		replyListLayout = (LinearLayout) findViewById(R.id.reply_list);

		pictureArea = findViewById(R.id.picture_area);
		pictureView = (ImageView) findViewById(R.id.picture_view);
		pictureClickView = findViewById(R.id.picture_click_view);
		pictureClickIcon = (ImageView) findViewById(R.id.picture_click_icon);
		pictureClickView.setOnClickListener(this);
		pictureClickIcon.setOnClickListener(this);

		avatar.setOnClickListener(this);
		moreRepliesText.setOnClickListener(this);
		replyView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		
		// Link touches are handled by LinkTouchMethod, while the text view itself takes no focus,
		// clicks or long clicks.
		contentText.setMovementMethod(LinkTouchMethod.getInstance());
		contentText.setFocusable(false);
		contentText.setClickable(false);
		contentText.setLongClickable(false);
	}


	/**
	 * Sets ownerID value.
	 * 
	 * @param ownerID
	 */
	public void setOwnerID(long ownerID) {
		this.ownerId = ownerID;
	}

	/**
	 * Sets title value.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 打开评论回调
	 * 
	 * @param firstCommentListener
	 *            the firstCommentListener to set
	 */
	public void setOnFirstCommentListener(
			ActionCallback firstCommentListener) {
		this.firstCommentListener = firstCommentListener;
	}

	public void setOnImageClickListener(PositionCallback callBack) {
		imageClickListener = callBack;
	}
}
