/*
 * Shows one TopicInfo in a reduced feed layout with no like or reply buttons and no state badge.
 * onFinishInflate looks up the views and wires only the share icon and share view. bind must come
 * after it and fills the views from the item. The post_count_text view shows postCount, and
 * reply_text shows the game name. Share taps open the item's video.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.feed.FeedPicLayout;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GameFeedOwnCell extends LinearLayout implements
		View.OnClickListener, CellBindable {

	/**
	 * Written by bind; onClick reads its video.
	 */
	private TopicInfo feedItem;

	private RoundedImageView avatar;

	private TextView nameText;

	private TextView timeText;

	private TextView contentText;

	private TextView bodyText;

	private FeedPicLayout picLayout;

	private TextView likeCountText;

	private TextView replyText;

	private ImageView shareIcon;

	private View shareView;

	private View quoteView;

	private ImageView quoteImage;

	private ImageView essenceIcon;

	/**
	 * Only 2 has an effect, the picture resize in bind; set it before bind.
	 */
	private int cellType = 0;

	public GameFeedOwnCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores neither position nor adapter. Null data leaves the previous content on screen, and
	 * non-TopicInfo data throws ClassCastException.
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {

			feedItem = (TopicInfo) data;

			// author must be non-null for every bound item.
			ImageRequest request = new ImageRequest(feedItem.author.avatar,
					1, 2);
			request.setPlaceholder(R.drawable.avatar_default);

			ImageLoader.getInstance().display(request, avatar);

			nameText.setText(feedItem.author.nickname);

			// The 1000L factor turns seconds into milliseconds in long arithmetic, e.g.
			// 1,600,000,000 becomes 1,600,000,000,000.
			timeText.setText(DateTimeUtils
					.formatChatTime(feedItem.updateTime * 1000L));

			contentText.setText(feedItem.title);
			// A parse failure is only logged, and bodyText is left empty. This cell never
			// hides bodyText.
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

			// Despite the field name, this is the post_count_text view and it shows postCount.
			likeCountText.setText(String.valueOf(feedItem.postCount));

			replyText.setText(feedItem.gameName);

			// Resizes picture items before images are set, only for cell type 2.
			if (cellType == 2) {
				picLayout.updateItemSize();
			}
			// Null or empty pics hide the picture area.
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

				// Before the first layout pass both measured sizes are 0.
				imgReq.setSize(quoteImage.getMeasuredWidth(),
						quoteImage.getMeasuredHeight());
				imgReq.setPlaceholder(R.drawable.default_cover);

				ImageLoader.getInstance().display(imgReq, quoteImage);
			} else {
				quoteView.setVisibility(View.GONE);
			}

			if (feedItem.isHot) {
				essenceIcon.setVisibility(View.VISIBLE);
			} else {
				essenceIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only the share views are registered in onFinishInflate, so other taps never reach here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_icon:
		case R.id.share_view:
			ViewLauncher.openVideo(getContext(), feedItem.video);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Layout previews skip the lookups, leaving all fields null.
		if (isInEditMode()) {
			return;
		}

		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		timeText = (TextView) findViewById(R.id.time);
		contentText = (TextView) findViewById(R.id.content);
		bodyText = (TextView) findViewById(R.id.body);
		picLayout = (FeedPicLayout) findViewById(R.id.pic_layout);
		likeCountText = (TextView) findViewById(R.id.post_count_text);
		replyText = (TextView) findViewById(R.id.reply_text);
		essenceIcon = (ImageView) findViewById(R.id.essence_icon);

		quoteView = findViewById(R.id.quote_view);

		quoteImage = (ImageView) findViewById(R.id.quote_image);
		shareView = findViewById(R.id.share_view);
		shareIcon = (ImageView) findViewById(R.id.share_icon);
		shareIcon.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	public void setType(int type) {
		cellType = type;
	}
}
