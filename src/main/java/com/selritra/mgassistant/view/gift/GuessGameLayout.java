/*
 * Places a row of game items inside a FrameLayout by giving each inflated item an absolute left
 * margin. Item size and spacing are fixed in onFinishInflate from the screen width, so
 * setGuessGift needs inflation to have finished first. Each item shows the app's name and icon and
 * gets a GameItemClickListener holding the whole list and its index.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

public class GuessGameLayout extends FrameLayout{
	private int itemSize = 0;
	private int itemSpacing = 0;
	private List gifts;
	
	public GuessGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int fullWidth = getResources().getDisplayMetrics().widthPixels;
		itemSize = DensityUtil.dipToPx(45.0F, getContext());
		// Fits five items plus 34dp of padding across the screen in four gaps; e.g. if 45dp is
		// 90px and 34dp is 68px on a 720px screen, (720-450-68)/4 = 50px.
		itemSpacing = (fullWidth - 5 * itemSize - DensityUtil.dipToPx(34.0F, getContext())) / 4;
	}
	
	public void setGuessGift(List list) {
		// A null list leaves the current items and gifts untouched.
		if (list == null) {
			return;
		}
		gifts = list;
		this.removeAllViews();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			AppInfo2 item = (AppInfo2)list.get(i);
			View itemLayout = LayoutInflater.from(AppBootstrap.application).inflate(R.layout.guess_gift_item_layout, null);
			NetImageView imageView = (NetImageView)itemLayout.findViewById(R.id.guess_gift_img);
			TextView textView = (TextView)itemLayout.findViewById(R.id.guess_gift_name);
			LayoutParams params = new LayoutParams(itemSize, LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
			params.topMargin = 0;
			// Item i starts at i*(itemSize+itemSpacing); with 90px items and 50px gaps, the item
			// at i=2 starts at 280px.
			params.leftMargin = (itemSize + itemSpacing) * i;
			itemLayout.setLayoutParams(params);
			this.addView(itemLayout);
			textView.setText(item.appName);
			ImageRequest request = new ImageRequest(item.appIcon,2,2);
			request.setDefaultImage(R.drawable.game_icon_not_found);
			ImageLoader.getInstance().displayImage(request, imageView);
			itemLayout.setOnClickListener(new GameItemClickListener(this,list,i));
		}
	}
}
