/*
 * List cell for a recommendation entry: bind copies a RecommendSquareItem into the title, cover
 * image, counts, texts and badge, and keeps the item for clicks. Tapping the click area hands the
 * item's link to UrlRouter. If UrlRouter doesn't open it, the cell pushes an ActivityDetailView
 * built from the item instead.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.model.RecommendSquareItem;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.Activity2;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class RecommendSquareCell extends RelativeLayout implements View.OnClickListener, CellBindable {
	private View clickArea;
	private TextView titleText;
	private ImageView coverImage;
	private TextView likeCountText;
	private TextView commentCountText;
	private TextView subtitleText;
	private TextView descriptionText;
	private ImageView badgeImage;
	RecommendSquareItem item;

	public RecommendSquareCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Skipped in the layout editor, where the fields stay null and no click listener is set.
		if (!this.isInEditMode()) {
			titleText = (TextView) this.findViewById(R.id.title_text);
			commentCountText = (TextView) this
					.findViewById(R.id.comment_count_text);
			likeCountText = (TextView) this.findViewById(R.id.like_count_text);
			coverImage = (ImageView) this.findViewById(R.id.cover_image);
			subtitleText = (TextView) this.findViewById(R.id.subtitle_text);
			descriptionText = (TextView) this
					.findViewById(R.id.description_text);
			badgeImage = (ImageView) this.findViewById(R.id.badge_image);
			clickArea = this.findViewById(R.id.click_area);

			clickArea.setOnClickListener(this);
		}
	}

	@Override
	public void bind(Object itemData, int position, BaseAdapter adapter) {
		// A null item changes nothing, so a reused cell keeps its earlier content and item.
		if (itemData != null) {
			item = (RecommendSquareItem) itemData;
			titleText.setText(item.title);
			ImageRequest request = new ImageRequest(
					item.imageUrl,
					5, 3);
			request.setCacheMode(1);
			request.setDefaultImage(
					R.drawable.img_default);
			ImageLoader.getInstance().displayImage(request,
					coverImage);

			// Both counters show if either is non-negative, and a negative one is left blank:
			// likeCount 5 with commentCount -1 shows "5" and an empty comment field. Both negative
			// hides them.
			if (item.likeCount >= 0 || item.commentCount >= 0) {
				likeCountText.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);

				likeCountText.setText(item.likeCount >= 0 ? String.valueOf(item.likeCount) : "");
				commentCountText.setText(item.commentCount >= 0 ? String.valueOf(item.commentCount) : "");
			} else {
				likeCountText.setVisibility(View.GONE);
				commentCountText.setVisibility(View.GONE);
			}

			descriptionText.setText(item.description);
			subtitleText.setText(item.subtitle);
			// Set on every bind, so a recycled cell doesn't keep an earlier badge.
			badgeImage.setVisibility((item.showBadge) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_area:
			// Uses the item from the last non-null bind.
			boolean isOpen = UrlRouter.openUrl(
					getContext(), item.linkUrl);

			// When the link isn't handled, the image serves as both cover and icon and the
			// description becomes the title; the detail page loads the link. The context must be a
			// BaseActivity.
			if (!isOpen) {
				Activity2 detail = new Activity2();

				detail.thumb = item.imageUrl;
				detail.icon = item.imageUrl;
				detail.title = item.description;
				detail.description = item.summary;
				detail.url = item.linkUrl;
				ViewParam param = new ViewParam();
				param.data = detail;

				((BaseActivity) getContext()).pushPage(
						ActivityDetailView.class, param);
			}

			break;
		}
	}
}
