/*
 * Renders one recommended topic in the feed: author, update time, title with a tag icon, content,
 * picture grid, video thumbnail, like, comment and share counts, state and hot markers, and an
 * optional game label. bind fills the views from a TopicInfo and keeps it in feed for onClick,
 * where likes toggle through ThreadApi behind a login popup and a one-request flag. Comment taps
 * report the position to the callback from setOnButtonClickListener, and share taps open a
 * ShareDialog. Profile taps go to ViewLauncher inside an Activity and otherwise to WindowLauncher
 * through the adapter's anchor view.
 */
package com.selritra.mgassistant.ui.cell.feed;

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

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.PositionCallback;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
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
import com.selritra.util.NetworkUtil;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.HashMap;

/**
 * 推荐资源单元格
 */
public class FeedRecommendCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private RoundedImageView avatar;
	private TextView nameText;
	private TextView timeText;
	private TextView titleText;
	private TextView contentText;
	private FeedPicLayout picLayout;
	private View linkArea;
	private ImageView linkImage;
	private View linkView;
	private ImageView linkIcon;
	private LinearLayout likeButton;
	private LinearLayout commentButton;
	private LinearLayout shareButton;
	TextView likeCountText;
	private TextView commentCountText;
	TextView shareCountText;
	ImageView likeIcon;
	private View tagView;
	private ImageView badgeIcon;
	private View locationArea;
	private ImageView locationIcon;
	private TextView locationText;
	/**
	 * Template type from setType. A value of 2 makes bind reset the picture layout before loading
	 * images.
	 */
	private int type = 0;

	/** 构造函数*/
	public FeedRecommendCell(Context context, AttributeSet arg1) {
		super(context, arg1);
	}

	ConfirmPopup popup;

	/**
	 * Same two-button login prompt as the comment cell, with listeners that receive this cell.
	 */
	private void createPopup() {
		popup = new ConfirmPopup(getContext());
		popup.setTitle(getContext().getString(R.string.login_dialog_title));
		popup.setMessage(getContext().getString(
				R.string.login_dialog_message));
		popup.setNegativeButton(
				getContext().getString(R.string.dialog_login_button_label),
				new RecommendLoginListener(this));

		popup.setPositiveButton(
				getContext().getString(R.string.dialog_cancel_button_label),
				new RecommendDismissListener(this));
	}

	private void togglePopup() {
		if (popup == null) {
			createPopup();
		}
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	TopicInfo feed;
	private PositionCallback buttonListener;

	private int position;

	private BaseListAdapter listAdapter;

	/** 绑定资源*/
	@Override
	public void bind(Object feed, int p, BaseAdapter adapter) {
		position = p;
		listAdapter = (BaseListAdapter) adapter;
		// When feed is null, only position and adapter are updated and every view keeps what an
		// earlier bind put there.
		if (feed != null) {
			this.feed = (TopicInfo) feed;
			ImageRequest ir = new ImageRequest(this.feed.author.avatar, 1, 2);
			ir.setDefaultImage(R.drawable.default_avatar);
			ImageLoader.getInstance().loadImage(ir, avatar);
			nameText.setText(this.feed.author.nickname);
			// updateTime is in seconds and is multiplied into milliseconds as a long.
			timeText.setText(DateTimeUtils
					.formatChatTime(this.feed.updateTime * 1000L));

			titleText.setText(this.feed.title);
			contentText.setText(this.feed.content);

			try {
				// Unlike the comment cell, content here gets no links added, and if an exception
				// is caught the plain text set just above stays.
				SpannableString ss = SpannableUtil.getSpannable(this.getContext(),
						this.feed.content);
				contentText.setText(ss);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}

			// Content is hidden when it is empty or null, whether or not spannable parsing
			// succeeded.
			if (HtmlEntities.isEmptyOrNull(this.feed.content)) {
				contentText.setVisibility(View.GONE);
			} else {
				contentText.setVisibility(View.VISIBLE);
			}

			likeCountText.setText(String.valueOf(this.feed.recommends));
			commentCountText.setText(String.valueOf(this.feed.postCount));
			shareCountText.setText(String.valueOf(this.feed.shares));
			if (this.feed.isRecommend) {
				likeIcon.setImageResource(R.drawable.like_icon_selected);
			} else {
				likeIcon.setImageResource(R.drawable.like_icon_normal);
			}

			if (this.feed.video != null) {
				linkArea.setVisibility(View.VISIBLE);

				ir = new ImageRequest(this.feed.video.thumb, 7, 3);
				ir.setSize(linkImage.getMeasuredWidth(), linkImage.getMeasuredHeight());
				ir.setDefaultImage(R.drawable.default_large_image);
				ImageLoader.getInstance().loadImage(ir, linkImage);
			} else {
				linkArea.setVisibility(View.GONE);
			}
			// setType must be called before bind for this reset to apply to the current bind.
			if (type == 2) {
				picLayout.reset();
			}
			if (this.feed.pics != null && this.feed.pics.size() > 0) {
				picLayout.setVisibility(View.VISIBLE);
				picLayout.setImages(this.feed.pics);
			} else {
				picLayout.setVisibility(View.GONE);
			}

			if (this.feed.state == 0) {
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setVisibility(View.GONE);
			}

			if (this.feed.isHot) {
				badgeIcon.setVisibility(View.VISIBLE);
			} else {
				badgeIcon.setVisibility(View.GONE);
			}

			int tagIcon = 0;
			if (this.feed.tags != null) {
				// Tag "5" wins over "1" when both are present. A tag list with neither, or a null
				// one, leaves tagIcon at 0, which clears any icon from a recycled cell.
				if (this.feed.tags.contains("5")) {
					tagIcon = R.drawable.feed_icon_topic;
				} else if (this.feed.tags.contains("1")) {
					tagIcon = R.drawable.feed_icon_vote;
				}
			}
			titleText.setCompoundDrawablesWithIntrinsicBounds(tagIcon, 0, 0, 0);

			if (HtmlEntities.isEmptyOrNull(this.feed.gameName)) {
				locationArea.setVisibility(View.GONE);
			} else {
				locationArea.setVisibility(View.VISIBLE);
				ImageRequest r = new ImageRequest(this.feed.gameIcon,
						2, 2);
				r.setDefaultImage(R.drawable.feed_default_gameicon_image);
				ImageLoader.getInstance().loadImage(r, locationIcon);
				String gameName = this.feed.gameName.trim();
				// 游戏名过长时截断显示
				if (NetworkUtil.getTextLength(gameName) > 8 && gameName.length() > 7) {
					gameName = gameName.substring(0, 7)
							+ "...";
				}
				locationText.setText(gameName);
			}
		}

	}

	boolean likeRequesting = false;

	/** 点击事件*/
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.avatar:
			// Unlike the like and share branches, this one checks for a null feed or author before
			// using them.
			if (feed == null || feed.author == null) {
				return;
			}
			if (getContext() instanceof Activity) {
				ViewLauncher.openPersonal(getContext(),
						feed.author);
			} else {
				if (listAdapter != null
						&& listAdapter.getAnchorView() != null) {
					BaseView view = listAdapter
							.getAnchorView();
					if (view.getManager() != null) {
						WindowLauncher.openItemView(
								view.getManager(),
								feed.author);
					}
				}
			}
			break;

		case R.id.feed_like_button:

			if (!AccountManager.getInstance().isLoggedIn()) {
				togglePopup();
				return;
			}

			// The flag allows one like or unlike request at a time, and it is set before either
			// call. Only a new like plays the zoom animation.
			if (!likeRequesting) {
				if (feed.isRecommend) {
					likeRequesting = true;
					ThreadApi
							.getInstance()
							.removeRecommend(
									feed.topicId,
									AccountManager.getInstance()
											.getUserId(),
									new RecommendUnpraiseCallback(this));

				} else {
					Animation anim = AnimationUtils.loadAnimation(
							FeedRecommendCell.this.getContext(),
							R.anim.image_zoom_anim);
					likeIcon.startAnimation(anim);

					likeRequesting = true;
					ThreadApi
							.getInstance()
							.addRecommend(
									feed.topicId,
									AccountManager.getInstance()
											.getUserId(),
									new RecommendPraiseCallback(this));
				}

			}

			break;

		case R.id.feed_reply_button:
			// buttonListener is called without a null check, so setOnButtonClickListener must be
			// called before this button can be tapped.
			buttonListener.onIndexChanged(position);
			break;

		case R.id.share_button:
	        HashMap<String, String> m = new HashMap<String, String>();
	        m.put("tid", "" + feed.topicId);
	        Logger.logEvent(AnalyticsEvent.ShareClick, "feed");
					
			// The share dialog gets the whole topic, and its share listener holds this cell.
			ShareDialog dialog = new ShareDialog(
					FeedRecommendCell.this.getContext(), this.feed);
			dialog.setOnShareListener(new RecommendRefreshListener(this));
			dialog.show();
			break;

		case R.id.picture_click_view:
		case R.id.picture_click_icon:
			ViewLauncher.openVideo(this.getContext(), this.feed.video);

			break;

		}
	}

	/** 查询资源*/
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}

		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.feed_name);
		timeText = (TextView) findViewById(R.id.time_text);
		titleText = (TextView) findViewById(R.id.feed_title);
		contentText = (TextView) findViewById(R.id.feed_content);
		picLayout = (FeedPicLayout) findViewById(R.id.pic_layout);
		linkArea = findViewById(R.id.picture_area);
		linkIcon = (ImageView) findViewById(R.id.picture_click_icon);
		linkImage = (ImageView) findViewById(R.id.picture_view);
		linkView = findViewById(R.id.picture_click_view);
		likeButton = (LinearLayout) findViewById(R.id.feed_like_button);
		commentButton = (LinearLayout) findViewById(R.id.feed_reply_button);
		shareButton = (LinearLayout) findViewById(R.id.share_button);
		shareCountText = (TextView) findViewById(R.id.share_count);
		likeCountText = (TextView) findViewById(R.id.feed_like_count);
		commentCountText = (TextView) findViewById(R.id.feed_reply_count);
		tagView = findViewById(R.id.tag);
		likeIcon = (ImageView) findViewById(R.id.feed_like_icon);
		badgeIcon = (ImageView) findViewById(R.id.badge_icon);
		locationArea = findViewById(R.id.location_area);
		locationIcon = (ImageView) findViewById(R.id.location_icon);
		locationText = (TextView) findViewById(R.id.location_text);

		// The avatar can't take focus, but its click listener is still set.
		avatar.setFocusable(false);
		avatar.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		linkIcon.setOnClickListener(this);
		linkView.setOnClickListener(this);

	}

	/**
	 * @param l
	 *            设置资源列表点击事件
	 */
	public void setOnButtonClickListener(PositionCallback l) {
		this.buttonListener = l;
	}

	/** 设置模板类型 */
	public void setType(int type) {
		this.type = type;
	}

}
