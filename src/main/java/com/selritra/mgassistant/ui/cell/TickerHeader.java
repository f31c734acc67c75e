/*
 * Carousel header made of a DMGallery of banners and a SlidingIndicator of dots. setData hands the
 * list to a single TickerAdapter. For more than one banner it jumps the gallery to a large
 * position that is a multiple of the count, and any position modulo the count gives the dot to
 * highlight. Clicking a banner first tries UrlRouter with its url, and if that fails it pushes an
 * ActivityDetailView built from the banner's fields. startScroll and stopScroll do nothing until
 * inflation has found the gallery.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.ActivityDetailView;
import com.selritra.service.model.Activity2;
import com.selritra.service.model.Banner;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.DMGallery;
import com.selritra.ui.widget.SlidingIndicator;

import java.util.List;

/**
 * 轮播图头部
 */
public class TickerHeader extends RelativeLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private DMGallery gallery;
	private TickerAdapter adapter;
	private SlidingIndicator indicator;
	private List data;

	public TickerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startScroll() {
		if (gallery != null) {
			gallery.startScroll();
		}
	}

	public void stopScroll() {
		if (gallery != null) {
			gallery.stopScroll();
		}
	}

	/**
	 * Reports that no child can take focus.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gallery = (DMGallery) findViewById(R.id.gift_detail_ticker_gallery);
		indicator = (SlidingIndicator) findViewById(R.id.gift_detail_ticker_indicator);
		// Selection and click listeners are wired once the gallery exists after inflation.
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter resolves the gallery position to its Banner.
		Banner bannerInfo = adapter.getTickerItem(position);
		Activity2 item = new Activity2();
		item.url = bannerInfo.url;
		item.title = bannerInfo.title;
		item.thumb = bannerInfo.bannerImg;
		item.description = bannerInfo.description;
		ViewParam param = new ViewParam();
		param.data = item;
		// The detail page is pushed only when openUrl returns false, and the hosting context must
		// be a BaseActivity.
		if (!UrlRouter.openUrl(getContext(), item.url)) {
			((BaseActivity)getContext()).pushPage(ActivityDetailView.class, param);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (data == null || data.size() == 0) {
			return;
		}
		// Landing on position 0 with several banners jumps to the first multiple of the count at
		// or above Integer.MAX_VALUE >> 1 (1073741823). With 3 banners that is 1073741823 itself,
		// which maps to dot 0, and with 4 banners it is 1073741824.
		if (position == 0 && data.size() > 1) {
			int x = Integer.MAX_VALUE >> 1;
			while (x % data.size() != 0) {
				x++;
			}
			gallery.setSelection(x);
		}

		// The gallery position folded back into 0 to size − 1 for the indicator.
		int index = position % data.size();
		indicator.setSelectedIndex(index);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	public void setData(List data) {
		this.data = data;
		// Null or empty data returns right after being stored. The adapter is created only once
		// and is given each new list.
		if (this.data == null || this.data.size() <= 0) {
			return;
		}

		// The adapter is created only once and is given each new list.
		if (adapter == null) {
			adapter = new TickerAdapter(this);
		}
		adapter.setItems(data);
		indicator.setCount(data.size());
		indicator.setSelectedIndex(0);

		int center = 0;
		// The first call attaches the adapter, and later calls only notify it of the change.
		if (gallery.getAdapter() == null) {
			gallery.setAdapter(adapter);
			gallery.setSelection(0);
		} else {
			adapter.notifyDataSetChanged();
		}

		// Several banners start at the large multiple of the count. A single banner stays at 0
		// with the indicator hidden.
		if (data.size() > 1) {
			int x = Integer.MAX_VALUE >> 1;
			while (x % data.size() != 0) {
				x++;
			}
			center = x;
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.INVISIBLE);
		}

		gallery.setSelection(center);
		// center is 0 or a multiple of the count, so the indicator lands on dot 0.
		if (data.size() != 0) {
			indicator.setSelectedIndex(center % data.size());
		}
	}
}
