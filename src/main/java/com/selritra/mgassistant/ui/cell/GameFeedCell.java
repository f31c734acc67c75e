/*
 * Shows one TopicInfo feed entry as a list row: author avatar and name, update time, title, parsed
 * body, pictures, video thumbnail, like and reply counts, and state and hot badges.
 * onFinishInflate looks up the child views and registers the cell as their click listener, so it
 * must run before bind. bind stores the item, position and adapter, and onClick reads them later.
 * Like taps either toggle a login popup or send an add or remove recommend request through
 * ThreadApi, with the requesting flag blocking overlaps. Avatar taps open the author's page, reply
 * taps report the row position to the PositionCallback, and share taps open the video.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.view.feed.FeedPicLayout;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GameFeedCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private RoundedImageView avatar;

	private TextView nameText;

	private TextView timeText;

	private TextView contentText;

	private TextView bodyText;

	private FeedPicLayout picLayout;

	private LinearLayout likeLayout;

	private LinearLayout replyLayout;

	private ImageView shareIcon;

	TextView likeCountText;

	private TextView replyCountText;

	private View shareView;

	private View quoteView;

	private ImageView essenceIcon;

	/**
	 * Last item passed to bind with non-null data; onClick reads it, and it is package-private so
	 * other classes in this package can reach it.
	 */
	TopicInfo feedItem;

	private ImageView quoteImage;

	private View badgeView;

	private BaseListAdapter listAdapter;

	private int position;

	ImageView likeIcon;

	/**
	 * Only the value 2 changes behaviour: bind then calls picLayout.updateItemSize before setting
	 * images.
	 */
	private int cellType = 0;

	/**
	 * Set through setOnButtonClickListener; reply taps call it with the position stored by bind.
	 */
	private PositionCallback buttonClickListener;

	public GameFeedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ConfirmPopup popupMenu;

	/**
	 * Built once on first use and then reused. Each button gets a listener constructed with this
	 * cell.
	 */
	private void initPopupMenu() {
		popupMenu = new ConfirmPopup(getContext());
		popupMenu.setTitle(getContext().getString(R.string.login_needed_title));
		popupMenu.setMessage(getContext().getString(
				R.string.login_needed_message));
		popupMenu.setNegativeButton(
				getContext().getString(R.string.login_needed_cancel),
				new ShowLoginClickListener(this));
		popupMenu.setPositiveButton(
				getContext().getString(R.string.login_needed_confirm),
				new GameFeedDismissListener(this));
	}

	/**
	 * The first call creates the popup, so later calls only switch it between shown and dismissed,
	 * centred on the root view.
	 */
	private void togglePopupMenu() {
		if (popupMenu == null) {
			initPopupMenu();
		}
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			popupMenu.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * position and adapter are stored even when data is null, but the views then keep whatever the
	 * previous bind showed.
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		this.position = position;
		listAdapter = ((BaseListAdapter) adapter);
		if (data != null) {

			// Any data that is not a TopicInfo throws ClassCastException here.
			feedItem = (TopicInfo) data;

			// author is dereferenced without a check, so every bound item must carry an author.
			ImageRequest request = new ImageRequest(feedItem.author.avatar,
					1, 2);
			request.setPlaceholder(R.drawable.avatar_default);

			ImageLoader.getInstance().display(request, avatar);

			nameText.setText(feedItem.author.nickname);

			// updateTime is multiplied by 1000L, which forces long arithmetic: 1,500,000,000
			// seconds becomes 1,500,000,000,000 ms instead of overflowing int.
			timeText.setText(DateTimeUtils
					.formatChatTime(feedItem.updateTime * 1000L));

			contentText.setText(feedItem.title);
			// A parse failure is only logged, and bodyText is left empty. Visibility below
			// follows the raw content, not the parse result.
			bodyText.setText("");
			try {
				SpannableString ss = SpannableUtil.parse(getContext(),
						feedItem.content);
				bodyText.setText(ss);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			if (HtmlEntities.isEmptyOrNull(feedItem.content)) {
				bodyText.setVisibility(View.GONE);
			} else {
				bodyText.setVisibility(View.VISIBLE);
			}

			// The liked drawable is used for recommended items; otherwise the selector drawable is
			// used. The count shows recommends, not postCount.
			if (feedItem.isRecommend) {
				likeIcon.setImageResource(R.drawable.ic_action_liked);
			} else {
				likeIcon.setImageResource(R.drawable.selector_bg_like);
			}
			likeCountText.setText(String.valueOf(feedItem.recommends));

			replyCountText.setText(String.valueOf(feedItem.postCount));

			if (cellType == 2) {
				picLayout.updateItemSize();
			}

			// A null or empty picture list hides the picture area.
			if (feedItem.pics != null && feedItem.pics.size() > 0) {
				picLayout.setVisibility(View.VISIBLE);
				picLayout.setImages(feedItem.pics);
			} else {
				picLayout.setVisibility(View.GONE);
			}

			if (feedItem.video != null) {
				quoteView.setVisibility(View.VISIBLE);
				ImageRequest imgReq = new ImageRequest(feedItem.video.thumb,
						7, 3);

				// Measured sizes are 0 before the view's first layout pass, so early binds request
				// the thumbnail with zero size.
				imgReq.setSize(quoteImage.getMeasuredWidth(),
						quoteImage.getMeasuredHeight());
				imgReq.setPlaceholder(R.drawable.default_cover);

				ImageLoader.getInstance().display(imgReq, quoteImage);
			} else {
				quoteView.setVisibility(View.GONE);
			}

			// Only state 0 shows the badge.
			if (feedItem.state == 0) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.GONE);
			}

			if (feedItem.isHot) {
				essenceIcon.setVisibility(View.VISIBLE);
			} else {
				essenceIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set to true just before each recommend request; while it is true, further like taps return
	 * at once.
	 */
	boolean requesting = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_layout:
			// Logged-out users get the login popup toggled and no request is sent.
			if (!AccountManager.getInstance().isLoggedIn()) {
				togglePopupMenu();
			} else {
				if (requesting) {
					return;
				}
				if (feedItem.isRecommend) {
					requesting = true;
					ThreadApi
							.getInstance()
							.removeRecommend(
									feedItem.topicId,
									AccountManager.getInstance().getUserId(),
									new LikeCancelResponseHandler(this));
				} else {

					// Only adding a like plays the grow animation; removing one does not.
					Animation anim = AnimationUtils.loadAnimation(getContext(),
							R.anim.bigger);
					likeIcon.startAnimation(anim);

					requesting = true;
					ThreadApi.getInstance().addRecommend(feedItem.topicId,
							AccountManager.getInstance().getUserId(),
							new LikeResponseHandler(this));
				}
			}

			break;
		case R.id.share_icon:
		case R.id.share_view:
			ViewLauncher.openVideo(getContext(), feedItem.video);
			break;
		case R.id.avatar:
			// In an Activity context the personal page opens directly. Otherwise the adapter's
			// anchor view's manager opens the item view, and if that chain has any null link the
			// tap does nothing.
			if (feedItem != null && feedItem.author != null) {
				if (getContext() instanceof Activity) {
					ViewLauncher.openPersonal(getContext(), feedItem.author);
				} else if (listAdapter != null
						&& listAdapter.getAnchorView() != null) {
					BaseView anchorView = listAdapter.getAnchorView();
					if (anchorView.getManager() != null) {
						WindowLauncher.openItemView(anchorView.getManager(),
								feedItem.author);
					}
				}
			}
			break;
		case R.id.reply_layout:
			// Reports the position stored by the most recent bind, so the listener must be set
			// before reply taps.
			buttonClickListener.onIndexChanged(position);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In a layout preview the method returns early, so every view field stays null.
		if (isInEditMode()) {
			return;
		}

		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		timeText = (TextView) findViewById(R.id.time);
		contentText = (TextView) findViewById(R.id.content);
		bodyText = (TextView) findViewById(R.id.body);
		picLayout = (FeedPicLayout) findViewById(R.id.pic_layout);
		likeLayout = (LinearLayout) findViewById(R.id.like_layout);
		replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		likeCountText = (TextView) findViewById(R.id.like_count_text);
		replyCountText = (TextView) findViewById(R.id.reply_count_text);
		badgeView = findViewById(R.id.badge);

		likeIcon = (ImageView) findViewById(R.id.like_icon);
		essenceIcon = (ImageView) findViewById(R.id.essence_icon);

		// avatar is made non-focusable even though it receives clicks.
		avatar.setFocusable(false);

		avatar.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		replyLayout.setOnClickListener(this);

		quoteView = findViewById(R.id.quote_view);

		quoteImage = (ImageView) findViewById(R.id.quote_image);
		shareView = findViewById(R.id.share_view);
		shareIcon = (ImageView) findViewById(R.id.share_icon);
		shareIcon.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	public void setOnButtonClickListener(PositionCallback buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	/**
	 * Must be called before bind for the picture resize to apply.
	 */
	public void setType(int type) {
		cellType = type;
	}
}
