/*
 * Carousel cell that loads a banner's image into its ImageView through the shared ImageLoader,
 * with rounding 1 and a default ticker placeholder.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Banner;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 轮播图列表项
 */
public class TickerImageCell extends LinearLayout implements CellBindable {

	private ImageView imageView;
	
	public TickerImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.ticker_image);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data returns without change, so the previous image stays in place.
		if (data != null) {
			Banner ticker = (Banner) data;
			ImageRequest ir = new ImageRequest(ticker.bannerImg, 5, 3);
			ir.setRounding(1);
			ir.setPlaceholder(R.drawable.default_ticker);
			ImageLoader.getInstance().display(ir, imageView);
		}
	}
	
}
