/*
 * Shows banner ads in a flipper that advances every 4000 ms, with a close button that stops the
 * cycle and hides the view. setType sets each item's width and the type that decides how a tap
 * opens an ad. setData then builds one image per banner and starts auto-play. Timing runs through
 * AdvertisFlipHandler, which calls showNextAd and re-posts message 0. Attaching to the window
 * resumes that message, and detaching cancels it.
 */
package com.selritra.mgassistant.view.advertis;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class AdvertisView extends RelativeLayout implements View.OnClickListener {
	
	private ViewFlipper flipper;
	private ImageView closeButton;
	private LayoutInflater inflater;
	/**
	 * Records that auto-play is wanted, so onAttachedToWindow can restart the timer after a
	 * detach.
	 */
	private boolean autoPlaying = false;
	private ImageView adImage;
	private int screenWidth = 0;
	/**
	 * Pixel width of each ad image, set by setType and zero until then.
	 */
	private int itemWidth = 0;
	private View adItemView;
	/**
	 * Chosen by setType and read by AdvertisClickListener to decide how a tap opens the ad.
	 */
	int type = 0;
	
	Handler handler = new AdvertisFlipHandler(this);
	
	Context context;
	
	/**
	 * Banner2 items shared with AdvertisFlipHandler, which stops flipping when this is null or
	 * empty.
	 */
	List ads;
	
	public AdvertisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}
	
	public void startAutoPlay() {
		// A single ad has nothing to flip to, so auto-play needs at least two.
		if (ads == null || ads.size() <= 1) {
			return;
		}
		
		// The guard stops a repeat call from restarting the 4000 ms countdown.
		if (autoPlaying == false) {
			autoPlaying = true;
			
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 4000);
		}
	}

	public void stopAutoPlay() {
		autoPlaying = false;
		
		handler.removeMessages(0);
	}
	
	public void hide() {
		stopAutoPlay();
		setVisibility(View.GONE);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching cancels the pending flip but keeps autoPlaying set, so here the cycle restarts
		// with a full delay.
		if (autoPlaying) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 4000);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}
	
	public void showNextAd() {
		// The animations are set on every flip, so the new ad slides in from the right and the old
		// one leaves to the left.
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_from_right));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.dismiss_to_left));
		flipper.showNext();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_close:
				hide();
				break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The flipper and close button exist only after inflation, so setData must not run before
		// this.
		flipper = (ViewFlipper) findViewById(R.id.vf_adverts);
		closeButton = (ImageView) findViewById(R.id.ib_close);
		
		closeButton.setOnClickListener(this);
	}

	/**
	 * Call setType first. Image height is itemWidth * 5 / 36, so with itemWidth still 0 every
	 * image gets zero size. With itemWidth 1080 px, images are 150 px tall. A null or empty list
	 * hides the whole view. Views from earlier calls are removed before the items are added.
	 */
	public void setData(List newAds) {
		this.ads = newAds;
		
		if (newAds == null || newAds.size() == 0) {
			hide();
			return;
		}
		
		flipper.removeAllViews();
		for(int i=0; i< ads.size(); i++){
			Banner2 item = (Banner2) ads.get(i);
			adItemView = inflater.inflate(R.layout.advertis_item_view, null);
			adImage = (ImageView) adItemView.findViewById(R.id.iv_cover);
			adImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth * 5 / 36));
			ImageRequest avatarReq = new ImageRequest(item.img, 5, 3);
			avatarReq.setDisplayType(1);
			avatarReq.setDefaultImage(R.drawable.default_ad);
			ImageLoader.getInstance().displayImage(avatarReq, adImage);
			// AdvertisClickListener reads this tag as the link to open.
			adImage.setTag(item.url);
			adImage.setOnClickListener(new AdvertisClickListener(this));
			
			flipper.addView(adItemView);
		}
		
		startAutoPlay();
	}

	public void setType(int type) {
		this.type = type;
		// Type 1 and portrait type 2 use the width captured at construction. Type 3 is that width
		// minus 40 dp converted to pixels. Any other type leaves itemWidth unchanged.
		if(type == 1){
			itemWidth = screenWidth;
		}else if(type == 2){
			// In landscape, type 2 takes the display height as the width.
			if(this.getResources().getConfiguration().orientation == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE){
			   itemWidth = getResources().getDisplayMetrics().heightPixels;
			}else if(this.getResources().getConfiguration().orientation == this.getResources().getConfiguration().ORIENTATION_PORTRAIT){
				itemWidth = screenWidth;
			}
		}else if(type == 3){
			itemWidth = screenWidth - DensityUtil.dip2px(40,context);
		}
	}

}
