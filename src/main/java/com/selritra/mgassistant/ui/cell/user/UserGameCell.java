/*
 * Shows a followed game's icon and name as one grid item. bind sizes the icon as a square derived
 * from the screen width, then loads the icon URL through the shared ImageLoader.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.FollowUser;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

public class UserGameCell extends LinearLayout implements CellBindable {

	private RoundedImageView icon;
	private TextView nameText;
	private FollowUser game;

	public UserGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		if (tag == null) {
			return;
		}

		game = (FollowUser) tag;
		// five icons per row
		int iconSize = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(106.0F, getContext())) / 5;
		// A new square LayoutParams replaces the icon's existing one on each bind, so a recycled
		// row always gets the current size.
		LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
		icon.setLayoutParams(layoutParams);

		ImageRequest imageRequest = new ImageRequest(game.iconUrl, 2, 2);
		imageRequest.setDefaultImage(R.drawable.img_default5);
		ImageLoader.getInstance().display(imageRequest, icon);

		nameText.setText(game.name);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (RoundedImageView) findViewById(R.id.iv_type_down);
		nameText = (TextView) findViewById(R.id.tv_name);
	}

}
