/*
 * Shows a banner carousel with a close button. setType picks the item width, and setData fills the
 * flipper with one image cell per Banner2 and starts auto-scroll, which posts message 0 to
 * scrollHandler after 4000 ms. Detaching drops the pending message but keeps the autoScrolling
 * flag, so reattaching posts it again. Closing the view or passing empty data hides it.
 */
package com.selritra.mgassistant.ui.view.advertis;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Banner2;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

public class AdvertisView extends RelativeLayout implements OnClickListener
{
	private View itemView;
	private ViewFlipper flipper;
	private ImageView itemImage,closeView;
	private boolean autoScrolling = false;
	List data;
	/**
	 * itemWidth stays 0 until setType runs, so setType must come before setData or the images get
	 * zero size.
	 */
	private int screenWidth = 0,itemWidth = 0;
	private LayoutInflater inflater;
	Context context;
	int type = 0;

	public AdvertisView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	Handler scrollHandler = new AdScrollHandler(this);

	public void startAutoScroll()
	{
		// A single banner never scrolls, and calling again while already scrolling does not
		// restart the 4000 ms wait.
		if (data != null && data.size() > 1)
		{
			if (!autoScrolling)
			{
				autoScrolling = true;
				scrollHandler.removeMessages(0);
				scrollHandler.sendEmptyMessageDelayed(0, 4000);
			}
		}
	}

	public void stopAutoScroll()
	{
		autoScrolling = false;
		scrollHandler.removeMessages(0);
	}

	public void hide()
	{
		stopAutoScroll();
		this.setVisibility(View.GONE);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (autoScrolling)
		{
			scrollHandler.removeMessages(0);
			scrollHandler.sendEmptyMessageDelayed(0, 4000);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		scrollHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	public void showNextWithAnimation()
	{
		// The animations are set on each call, so every advance slides the new banner in from the
		// right and the old one out to the left.
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_left_out));
		flipper.showNext();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_close:
			hide();
			break;
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		flipper = (ViewFlipper) findViewById(R.id.vf_container);
		closeView = (ImageView) findViewById(R.id.iv_close);
		closeView.setOnClickListener(this);
	}

	public void setData(List data)
	{
		this.data = data;
		if (data != null && data.size() != 0)
		{
			// Old cells are cleared only when the new data is non-empty; null or empty data hides
			// the view and leaves the previous cells.
			flipper.removeAllViews();
			for (int i = 0; i < data.size(); i++)
			{
				Banner2 adItem = (Banner2) data.get(i);
				itemView = inflater.inflate(R.layout.cell_advertis, null);
				itemImage = (ImageView) itemView.findViewById(R.id.iv_image);
				// Height is width * 5 / 36 in integer math, e.g. a width of 1080 px gives 150 px.
				itemImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth * 5 / 36));
				ImageRequest request = new ImageRequest(adItem.img, 5, 3);
				request.setMode(1);
				request.setDefaultImage(R.drawable.default_ad);
				ImageLoader.getInstance().loadImage(request, itemImage);
				// Each image carries its banner URL as its tag; the listener is given only this
				// view, not the banner.
				itemImage.setTag(adItem.url);
				itemImage.setOnClickListener(new AdItemClickListener(this));
				flipper.addView(itemView);
			}
			startAutoScroll();
		}
		else
		{
			hide();
		}
	}

	public void setType(int num)
	{
		this.type = num;
		if (type == 1)
		{
			itemWidth = screenWidth;
		}
		else if (type == 2)
		{
			// Landscape uses heightPixels instead of the widthPixels read in the constructor; any
			// other orientation value leaves itemWidth unchanged.
			if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)
			{
				itemWidth = getResources().getDisplayMetrics().heightPixels;
			}
			else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
			{
				itemWidth = screenWidth;
			}
		}
		else if (type == 3)
		{
			// Type 3 subtracts 40dp from the constructor's width, e.g. 1080 minus 120 px at
			// density 3.0 gives 960.
			int value = DensityUtil.dip2px(40, context);
			itemWidth = screenWidth - value;
		}
	}
}
