/*
 * Shows a banner gallery of ImageItem entries with a sliding page indicator and a title line.
 * setData stores the list, builds a BannerPagerAdapter and starts the gallery at a large position
 * that is a multiple of the item count. Every selected or clicked position is then reduced modulo
 * that count to index the list. Selection keeps the indicator and title in step. A click opens the
 * item's link as an app scheme or a URL and logs an analytics event. The child views are looked up
 * in onFinishInflate, so setData, showBanner and hideBanner work only after inflation.
 */
package com.selritra.mgassistant.ui.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.service.model.ImageItem;
import com.selritra.ui.widget.DMGallery;
import com.selritra.ui.widget.SlidingIndicator;

import java.util.List;

public class BannerHeadView extends RelativeLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private RelativeLayout bannerContainer;

	private DMGallery gallery;
	private BannerPagerAdapter adapter;
	private SlidingIndicator indicator;
	private TextView titleView;

	private List items;

	public BannerHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideBanner() {
		bannerContainer.setVisibility(View.GONE);
	}

	public void showBanner() {
		bannerContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Reporting no focusable descendants keeps containers that ask hasFocusable from treating the
	 * banner as holding focusable content.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gallery = (DMGallery) findViewById(R.id.banner_pager);
		indicator = (SlidingIndicator) findViewById(R.id.banner_pager_indicators);
		titleView = (TextView) findViewById(R.id.indicator_text);
		bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
		if (item.isAppLink) {
			UrlRouter.openAppScheme(getContext(), item.link);
		} else {
			UrlRouter.openUrl(getContext(), item.link);
		}

		// The logged value is the gallery position mapped back to an index in items.
		Analytics.onEvent(AnalyticsEvent.MyAttentionBanner, String.valueOf(position % items.size()));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reaching position 0 with more than one item jumps to the first multiple of the count at
		// or above Integer.MAX_VALUE / 2, so the selection never stays at the start; with 4 items,
		// 1073741823 has remainder 3 and the loop stops at 1073741824.
		if (position == 0 && items.size() > 1) {
			int newPosition = Integer.MAX_VALUE / 2;
			while ((newPosition % items.size()) != 0) {
				newPosition++;
			}
			gallery.setSelection(newPosition);
		}
		if (items.size() > 0) {
			position = position % items.size();
			indicator.setSelectedIndex(position);
			titleView.setText(((ImageItem) items.get(position)).title);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@SuppressWarnings("unchecked")
	public void setData(List items) {
		this.items = items;

		if (this.items != null && this.items.size() > 0) {
			showBanner();
			adapter = new BannerPagerAdapter(this);
			adapter.setData(items);
			indicator.setCount(items.size());
			indicator.setSelectedIndex(0);
			titleView.setText(((ImageItem) items.get(0)).title);
			gallery.setAdapter(adapter);
			gallery.setSelection(0);
			// This uses the same start as onItemSelected: with 3 items, Integer.MAX_VALUE / 2 =
			// 1073741823 is already a multiple and is kept, so the indicator index page % size is
			// 0.
			int page = 0;
			// start from half the max position and find the first item at the
			// beginning
			if (items.size() > 1) {
				page = Integer.MAX_VALUE / 2;
				while ((page % items.size()) != 0) {
					page++;
				}
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.INVISIBLE);
			}
			gallery.setSelection(page);
			if (items.size() != 0) {
				indicator.setSelectedIndex(page % items.size());
			}
		} else {
			hideBanner();
		}

	}

}
