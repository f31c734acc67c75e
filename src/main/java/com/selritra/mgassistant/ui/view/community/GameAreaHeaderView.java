/*
 * Header for a forum post list: it lists pinned posts, each inflated from a layout with its title
 * and a marker icon, and shows an optional recommended gift. Pinned rows share one
 * TopItemClickListener that finds its post through the view tag, while the gift view gets a new
 * GiftClickListener on each call.
 */
package com.selritra.mgassistant.ui.view.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.GiftData;

import java.util.List;

/**
 * 论坛文章头部视图模块
 */
public class GameAreaHeaderView extends LinearLayout implements View.OnClickListener {

	private LinearLayout topContainer;

	private View giftView;
	private TextView giftNameText;

	public GameAreaHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		topContainer = (LinearLayout) findViewById(R.id.header_top_container);

		giftView = findViewById(R.id.header_gift_view);
		giftNameText = (TextView) findViewById(R.id.chat_list_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 显示帖子置顶
	 */
	public void setFeedTopObj(List<FeedItem> topList) {

		// A null or empty list only hides the container; old rows are removed only when new ones
		// are added.
		if (topList == null || topList.size() == 0) {
			topContainer.setVisibility(View.GONE);
		} else {

			topContainer.removeAllViews();
			topContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < topList.size(); i++) {
				// Each row is wrapped on its own, so one failing item is skipped and the rest
				// still appear.
				try {
					FeedItem topItem = topList.get(i);
					View topView = LayoutInflater.from(getContext()).inflate(R.layout.game_area_header_top_item, null);
					((TextView) topView.findViewById(R.id.chat_list_time)).setText(topItem.title);
					ImageView topMarkerView = (ImageView) topView.findViewById(R.id.header_top_marker);
					// Essence posts get the essence icon; every other pinned post gets the topping
					// icon.
					if (topItem.isEssence) {
						topMarkerView.setImageResource(R.drawable.feedlist_ico_essence);
					} else {
						topMarkerView.setImageResource(R.drawable.feedlist_ico_topping);
					}

					// The shared click listener reads the clicked post from this tag.
					topView.setTag(topItem);
					topView.setOnClickListener(itemClickListener);
					topContainer.addView(topView);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 推荐礼包
	 */
	public void setRecommendGift(GiftData gift) {
		// A null gift hides the view; otherwise the name is shown and the click listener is
		// rebound to this gift.
		if (gift == null) {
			giftView.setVisibility(View.GONE);
		} else {
			giftView.setVisibility(View.VISIBLE);
			giftNameText.setText(gift.name);
			giftView.setOnClickListener(new GiftClickListener(this, gift));
		}
	}

	/**
	 * One listener instance, created with the view, serves every pinned row.
	 */
	View.OnClickListener itemClickListener = new TopItemClickListener(this);
}
