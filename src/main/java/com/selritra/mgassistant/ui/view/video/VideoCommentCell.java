/*
 * A list cell for one video comment. It shows the commenter's avatar, name, time and linkified
 * content, up to two replies, and a count of any further replies. bind keeps the comment and the
 * adapter cast to CommentAdapter. The click handlers use both later to open the reply screen:
 * through ReplyLauncher when the context is an Activity, or otherwise through WindowHelper with
 * the adapter host's controller. Every reply action first checks that the user is logged in, and
 * if not it toggles a popup instead. onFinishInflate must run before bind, because bind writes
 * into the views it looks up.
 */
package com.selritra.mgassistant.ui.view.video;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.adapter.CommentAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.feed.FeedReplyCell;
import com.selritra.mgassistant.ui.pop.ActionPopup;
import com.selritra.mgassistant.window.helper.WindowHelper;
import com.selritra.service.logic.LoginManager;
import com.selritra.service.model.CommentItem;
import com.selritra.service.model.ReplyItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ReplyLauncher;
import com.selritra.util.LinkListener;
import com.selritra.util.SpanUtil;
import com.selritra.util.TimeFormatter;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.lorralix.view.manager.ViewController;

public class VideoCommentCell extends RelativeLayout implements
		OnClickListener, CellBindable {

	private RoundedImageView avatarImage;
	private TextView nameText;
	private TextView timeText;
	private ImageButton moreButton;
	private TextView contentText;
	private LinearLayout repliesLayout;
	private LinearLayout replyContainer;
	private TextView moreRepliesText;

	ActionPopup menuPopup;

	private CommentClickListener commentClickListener;

	CommentItem comment;

	CommentAdapter commentAdapter;

	public VideoCommentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The popup has a title, a message and one button that only dismisses it.
	 */
	private void createPopup() {
		menuPopup = new ActionPopup(getContext());
		menuPopup.setTitle(getContext().getString(2131231190));
		menuPopup.setMessage(getContext().getString(2131231191));
		menuPopup.setButton(getContext().getString(2131231185),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuPopup.dismiss();
					}
				});
	}

	
	/**
	 * The popup is built on first use. Later calls alternate between showing it centred over the
	 * root view and dismissing it.
	 */
	final void togglePopup() {
		if (menuPopup == null) {
			createPopup();
		}

		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			menuPopup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Link taps inside the comment content do nothing.
	 */
	LinkListener linkListener = new LinkListener() {

		@Override
		public void onClick(String url) {
		}
	};
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {

			commentAdapter = (CommentAdapter) adapter;
			comment = (CommentItem) data;

			// This dereferences comment.user with no null check, so each bound comment needs a
			// user.
			ImageRequest request = new ImageRequest(comment.user.avatarUrl, 1, 2);
			request.setDefaultImage(2130837924);
			ImageLoader.getInstance().load(request, avatarImage);

			nameText.setText(comment.user.nickname);
			// createTime is in seconds. The long literal makes the product a long, so 1700000000
			// becomes 1700000000000 ms instead of wrapping as an int.
			timeText.setText(TimeFormatter.formatTime(comment.createTime * 1000L));

			// If span building throws, contentText shows the plain content of this comment.
			contentText.setText(comment.content);
			try {
				SpannableString spanString = SpanUtil.toSpannable(getContext(),
						comment.content);

				Spannable text = SpanUtil.addLinks(getContext(), spanString,
						linkListener);
				contentText.setText(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			// The container is emptied first because a recycled cell may still hold the replies of
			// an earlier comment.
			if (comment.replies != null && comment.replies.size() > 0) {
				replyContainer.removeAllViews();
				repliesLayout.setVisibility(View.VISIBLE);
				// At most two replies are shown, even when the list is longer.
				for (int i = 0; i < comment.replies.size() && i < 2; i++) {
					// Each bind inflates new reply cells with no parent, and then adds them to the
					// container.
					FeedReplyCell cell = (FeedReplyCell) inflate(getContext(),
							2130903069, null);
					cell.setOwnerId(0);
					final ReplyItem reply = (ReplyItem) comment.replies
							.get(i);
					cell.bindData(reply, i, adapter);
					replyContainer.addView(cell);
					// Each listener captures its own reply, so tapping a reply answers that reply
					// rather than the comment.
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!LoginManager.getInstance().isLoggedIn()) {
								togglePopup();
								return;
							}
							if(getContext() instanceof Activity){
								ReplyLauncher.showReply((ViewController) getContext(), comment, reply);
							}else if(commentAdapter!=null && commentAdapter.getHost()!=null){
								//窗口模式
								WindowHelper.showReply(commentAdapter.getHost().getController(), comment, reply);
							}
						}
					});
				}

				// For replyCount 5 the text is two resource strings around the number 3. A count
				// of 2 or less hides it.
				if (comment.replyCount > 2) {
					moreRepliesText.setVisibility(View.VISIBLE);
					moreRepliesText.setText(getContext().getString(
							2131231122)
							+ (comment.replyCount - 2)
							+ getContext().getString(2131231198));
				} else {
					moreRepliesText.setVisibility(View.GONE);
				}
			} else {
				replyContainer.removeAllViews();
				repliesLayout.setVisibility(View.GONE);
				moreRepliesText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The ids match moreRepliesText and moreButton as bound in onFinishInflate. Avatar clicks
		// match neither case, so they do nothing.
		switch (v.getId()) {
		case 2131099826:
			
			if (!LoginManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}
			if(getContext() instanceof Activity){
				// A null reply means the reply is aimed at the comment itself.
				ReplyLauncher.showReply((ViewController) getContext(), comment, null);
			}else if(commentAdapter!=null && commentAdapter.getHost()!=null){
				//窗口模式
				WindowHelper.showReply(commentAdapter.getHost().getController(), comment, null);
			}

			break;
		case 2131099987:
			if (!LoginManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}
			if(getContext() instanceof Activity){
				// In Activity mode the third argument here is an empty string, while in window
				// mode it is null.
				ReplyLauncher.showReply((ViewController) getContext(), comment, "");
			}else if(commentAdapter!=null && commentAdapter.getHost()!=null){
				//窗口模式
				WindowHelper.showReply(commentAdapter.getHost().getController(), comment, null);
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarImage = (RoundedImageView) findViewById(2131099801);
		nameText = (TextView) findViewById(2131099926);
		timeText = (TextView) findViewById(2131099809);
		moreButton = (ImageButton) findViewById(2131099987);
		contentText = (TextView) findViewById(2131099945);
		repliesLayout = (LinearLayout) findViewById(2131099988);
		replyContainer = (LinearLayout) findViewById(2131099824);
		moreRepliesText = (TextView) findViewById(2131099826);

		avatarImage.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		moreRepliesText.setOnClickListener(this);
	}

	public void setOnCommentClickListener(CommentClickListener listener) {
		this.commentClickListener = listener;
	}

}
