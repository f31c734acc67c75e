/*
 * Grid cell for a user's game. On each bind it sizes the icon from the screen width, loads the app
 * icon through the shared ImageLoader and shows the app name.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 用户游戏列表项
 */
public class UserGameCell extends LinearLayout implements CellBindable {
	private RoundedImageView iconView;
	private TextView nameView;

	private AppInfo2 game;

	public UserGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (RoundedImageView) findViewById(R.id.game_icon);
		nameView = (TextView) findViewById(R.id.game_name);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			// Stored on each bind. Null data changes nothing.
			game = (AppInfo2) data;
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The icon side is a quarter of the screen width after 112 dp is taken off. For
			// example, 1080 px at density 3 gives (1080 − 336) / 4 = 186 px square.
			int size = (dm.widthPixels - DensityUtil.dpToPx(112, this.getContext())) / 4;
			// New square params are set on every bind, replacing any size the layout gave the
			// icon.
			iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			
			ImageRequest req = new ImageRequest(game.appIcon, 2, 2);
			req.setPlaceholder(R.drawable.default_availablegift);
			ImageLoader.getInstance().display(req, iconView);
			
			nameView.setText(game.appName);
		}
	}

}
