/*
 * Shows one AreaItem in a ranked list: icon, a medal for the first three positions or a number
 * otherwise, the name, and either a follower count with a visibility icon or a star rating.
 * onFinishInflate calls bindViews and makes the rating bar non-focusable. bind fills the views
 * from the item and its position. The cell registers no click handling.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AreaItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GameareaStrollCell extends RelativeLayout implements CellBindable {

	private RoundedImageView avatar;

	private ImageView rankIcon;

	private TextView rankNumber;

	private TextView nameText;

	private TextView metaText;

	private RatingBar ratingBar;

	/**
	 * Last AreaItem bound; other data types leave it unchanged.
	 */
	AreaItem item;

	public GameareaStrollCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from onFinishInflate; bind assumes these lookups succeeded.
	 */
	public void bindViews() {
		avatar = (RoundedImageView) findViewById(R.id.game_icon);
		rankIcon = (ImageView) findViewById(R.id.rank_icon);
		rankNumber = (TextView) findViewById(R.id.rank_number);
		nameText = (TextView) findViewById(R.id.game_name);
		metaText = (TextView) findViewById(R.id.meta);
		ratingBar = (RatingBar) findViewById(R.id.rating);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// null and non-AreaItem data are both ignored, keeping old content.
		if (data != null && data instanceof AreaItem) {

			item = (AreaItem) data;

			ImageRequest request = new ImageRequest(item.icon, 2, 2);
			request.setPlaceholder(R.drawable.icon_default);
			ImageLoader.getInstance().display(request, avatar);

			// the first three positions show a rank icon, the rest a number
			switch (position) {
			case 0:
				rankIcon.setImageResource(R.drawable.ic_rank_1st);
				rankIcon.setVisibility(View.VISIBLE);
				rankNumber.setVisibility(View.GONE);
				break;
			case 1:
				rankIcon.setImageResource(R.drawable.ic_rank_2nd);
				rankIcon.setVisibility(View.VISIBLE);
				rankNumber.setVisibility(View.GONE);
				break;
			case 2:
				rankIcon.setImageResource(R.drawable.ic_rank_3rd);
				rankIcon.setVisibility(View.VISIBLE);
				rankNumber.setVisibility(View.GONE);
				break;
			default:
				// position is zero-based, so position 3 shows "4", the first numbered rank after
				// the three medals.
				rankNumber.setText("" + (position + 1));
				rankNumber.setVisibility(View.VISIBLE);
				rankIcon.setVisibility(View.GONE);
				break;
			}

			nameText.setText(item.name);

			// Only id 0 shows followNum with a visibility icon; any other id shows the star rating
			// instead.
			if (item.id == 0) {
				metaText.setVisibility(View.VISIBLE);
				ratingBar.setVisibility(View.GONE);
				metaText.setText("" + item.followNum);

				if (item.visible) {
					metaText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_gamearea_visible, 0, 0, 0);
				} else {
					metaText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_gamearea_unvisible, 0, 0, 0);
				}
			} else {
				metaText.setVisibility(View.GONE);
				ratingBar.setVisibility(View.VISIBLE);
				// Repeats the onFinishInflate setting on each bind.
				ratingBar.setFocusable(false);
				ratingBar.setRating(item.star);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		ratingBar.setFocusable(false);
	}

}
