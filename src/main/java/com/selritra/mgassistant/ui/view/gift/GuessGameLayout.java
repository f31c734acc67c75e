/*
 * Places a row of game entries inside a FrameLayout by giving each one a left margin. Items are
 * 45dp wide, and the gap between them is sized so that five items fit across the screen width
 * minus 17dp on each side. setGuessGift removes all children and rebuilds one item per list entry.
 * Each item's click listener receives the whole list and that item's index.
 */
package com.selritra.mgassistant.ui.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.service.model.GameInfo;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.widget.NetImageView;

import java.util.List;

public class GuessGameLayout extends FrameLayout {
	/**
	 * A raw list whose elements are cast to GameInfo when read.
	 */
	private List gifts;
	private int width = 0;
	private int padding = 0;
	
	public GuessGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int totle = this.getResources().getDisplayMetrics().widthPixels;
		width = DensityUtil.dip2px(45, getContext());
		// Example: a 1080px-wide screen at 3x density gives width 135 and 102px of side margin, so
		// the gap is (1080 - 675 - 102) / 4 = 75 after integer division. Lists with more than five
		// items run past the right edge.
		padding = (totle - width * 5 - DensityUtil.dip2px(17 * 2, getContext())) / 4;
	}

	public void setGuessGift(List giftPackages) {
		// A null list leaves the existing children in place.
		if (giftPackages != null) {
			gifts = giftPackages;
			this.removeAllViews();
			int size = giftPackages.size();
			GameInfo info = null;
			for (int i = 0; i < size; i++) {
				info = (GameInfo) gifts.get(i);
				// Inflated with no parent, so the item gets its layout params set explicitly
				// below.
				View item = LayoutInflater.from(AppBootstrap.application).inflate(R.layout.item_guess_game, null);
				NetImageView gameIcon = (NetImageView) item.findViewById(R.id.game_icon);
				TextView name = (TextView) item.findViewById(R.id.game_name);
				TextView gitfCount = (TextView) item.findViewById(R.id.gift_count);
				LayoutParams param = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams param_1 = new LinearLayout.LayoutParams(width, width);
				param.topMargin = 0;
				// Item i starts at (width + padding) * i; with the numbers above, that gives 0,
				// 210, 420, 630 and 840.
				param.leftMargin = (width + padding) * i;
				// Makes the icon a width-by-width square, matching the item's width.
				gameIcon.setLayoutParams(param_1);
				item.setLayoutParams(param);
				this.addView(item);
				name.setText(info.name);
				gitfCount.setText(getResources().getString(R.string.game_gift_count, info.giftCount));
				ImageRequest request = new ImageRequest(info.iconUrl, 2, 2);
				request.setDefaultImage(R.drawable.default_gift_icon);
				ImageLoader.getInstance().load(request, gameIcon);
				item.setOnClickListener(new GuessGameClickListener(this, giftPackages, i));
			}
		}
	}
}
