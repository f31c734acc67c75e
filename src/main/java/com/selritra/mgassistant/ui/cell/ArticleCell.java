/*
 * Binds a SquareItem into child views that are cached once after inflation. The adapter calls bind
 * for each row. Rows are reused, so for a non-null item bind sets the text or visibility of every
 * view on each call, and nothing from the previously bound item stays on screen.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.home.SquareItem;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * Row of the square's elite list (R.layout.cell_article, type 1 of RecommendAdapter): an elite
 * thread's picture, title, description, forum or author, like and view counts, and a hot badge.
 * Taps are handled by the list (RecommendView.onItemClick).
 */
public class ArticleCell extends LinearLayout implements CellBindable {

	private ImageView coverImage;
	private TextView titleText;
	private TextView descriptionText;
	private TextView subtitleText;
	private TextView likeCountText;
	private TextView commentCountText;
	private ImageView badgeImage;

	public ArticleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Views are looked up here, once the layout's children exist. A bind before inflation finishes
	 * would find the fields still null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (ImageView) findViewById(R.id.cover_image);
		titleText = (TextView) findViewById(R.id.title_text);
		descriptionText = (TextView) findViewById(R.id.description_text);
		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		likeCountText = (TextView) findViewById(R.id.like_count_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		badgeImage = (ImageView) findViewById(R.id.badge_image);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null item changes nothing, so the row keeps showing the item it was last bound to.
		if (data != null) {
			SquareItem item = (SquareItem) data;
			titleText.setText(item.title);
			descriptionText.setText(item.description);
			// Example: forum "Talk" with subtitle "Bob" shows "Talk  Bob", with two spaces. An
			// empty forum name shows only the subtitle.
			subtitleText.setText(item.forumName.length() > 0 ? item.forumName + "  " + item.subtitle : item.subtitle);
			ImageRequest request = new ImageRequest(item.picUrl, 5, 3);
			request.setDefaultImage(R.drawable.img_default);
			ImageLoader.getInstance().displayImage(request, coverImage);
			// -1 marks a count the server did not send: both are hidden only when neither came.
			if (item.recommendCount >= 0 || item.viewCount >= 0) {
				likeCountText.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				// With one count missing, for example recommendCount 12 and viewCount -1, both
				// views stay visible and the missing count shows empty text.
				likeCountText.setText(item.recommendCount >= 0 ? String.valueOf(item.recommendCount) : "");
				commentCountText.setText(item.viewCount >= 0 ? String.valueOf(item.viewCount) : "");
			} else {
				likeCountText.setVisibility(View.GONE);
				commentCountText.setVisibility(View.GONE);
			}
			badgeImage.setVisibility(item.hot ? View.VISIBLE : View.GONE);
		}
	}
}
