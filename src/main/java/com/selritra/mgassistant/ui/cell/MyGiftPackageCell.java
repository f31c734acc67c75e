/*
 * List cell for a gift package entry. bind casts the data to ActivityItem and passes its icon URL,
 * with a default placeholder, to the shared ImageLoader for the cover. It then fills the name,
 * subtitle and time views from the item.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.ActivityItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 我的礼包列表项
 */
public class MyGiftPackageCell extends RelativeLayout implements CellBindable {

	private RoundedImageView coverImage;
	private TextView nameView;
	private TextView subtitleView;
	private TextView timeView;

	/**
	 * The item from the last bind. It stays in place when a later bind gets null.
	 */
	private ActivityItem gift;

	public MyGiftPackageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (RoundedImageView) findViewById(R.id.cover_image);
		nameView = (TextView) findViewById(R.id.game_name);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);
		timeView = (TextView) findViewById(R.id.time_view);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data returns without change, so every view keeps what the previous bind put there.
		if (data != null) {
			gift = (ActivityItem) data;
			ImageRequest req = new ImageRequest(gift.icon, 3, 2);
			req.setPlaceholder(R.drawable.default_availablegift);
			ImageLoader.getInstance().display(req, coverImage);
			nameView.setText(gift.name);
			subtitleView.setText(gift.description);
			// The time view is filled from the item's code field.
			timeView.setText(gift.code);
		}
	}

}
