/*
 * Header for a square page with a gallery of QuestionData items, a sliding page indicator and a
 * title line for the selected item. setData() fills the adapter and indicator and parks the
 * gallery on a large position that is a multiple of the item count. Every selected position is
 * then taken modulo the item count to find the real item, so the indicator and title follow the
 * gallery. Clicking an item builds link parameters and opens its URL through the router, with a
 * notice page as fallback. The views are looked up in onFinishInflate, so the other methods assume
 * inflation has finished.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.LinkParams;
import com.selritra.service.model.QuestionData;
import com.selritra.ui.widget.DMGallery;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

import org.lorralix.view.manager.ViewParam;

public class SquareHeader extends RelativeLayout implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	public SquareHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private GalleryAdapter adapter;

	private DMGallery gallery;
	private SlidingIndicator indicator;
	private TextView titleView;

	/**
	 * QuestionData list from the last setData call. onItemSelected uses its size to map gallery
	 * positions back to item indexes.
	 */
	private List data;

	/**
	 * Null-checked because this may be called before onFinishInflate has found the gallery.
	 */
	public void startAutoScroll() {
		if (gallery != null) {
			gallery.startScroll();
		}
	}

	public void stopAutoScroll() {
		if (gallery != null) {
			gallery.stopScroll();
		}
	}

	/**
	 * Reports that this header has no focusable content, whatever its children say.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gallery = (DMGallery) findViewById(2131100382);
		indicator = (SlidingIndicator) findViewById(2131100004);
		titleView = (TextView) findViewById(2131099726);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the gallery's adapter at the clicked position, not from the data
		// list.
		QuestionData data = (QuestionData) parent.getAdapter().getItem(position);
		if (data != null) {
			LinkParams linkParams = new LinkParams();
			linkParams.url = data.linkUrl;
			linkParams.title = data.title;
			// When there are images, the first one serves as both the image and the cover URL.
			if (data.images != null && data.images.size() > 0) {
				linkParams.imageUrl = (String) data.images.get(0);
				linkParams.coverUrl = (String) data.images.get(0);
			}

			linkParams.source = data.source;
			ViewParam param = new ViewParam();
			param.data = linkParams;
			// If the router cannot open the URL, it is shown in a notice page with the item's
			// title.
			if (!UrlRouter.openUrl(getContext(), linkParams.url)) {
				ViewLauncher.openNotice(getContext(), linkParams.title, linkParams.url);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (data == null || data.size() <= 0) {
			return;
		}

		// Reaching position 0 with more than one item moves the gallery to the first multiple of
		// the item count at or above Integer.MAX_VALUE / 2. With 4 items, 1073741823 % 4 is 3, so
		// the loop stops at 1073741824. That position maps back to index 0.
		if (position == 0 && data.size() > 1) {
			int centerPosition = Integer.MAX_VALUE / 2;
			while (centerPosition % data.size() != 0) {
				centerPosition += 1;
			}
			gallery.setSelection(centerPosition);
		}
		// Maps the gallery position to a real index, e.g. 1073741825 % 4 = 1 selects the second
		// item.
		position = position % data.size();
		indicator.setSelectedIndex(position);
		titleView.setText(((QuestionData) data.get(position)).title);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	public void setData(List items) {
		data = items;
		// A null or empty list is stored but leaves the views, adapter and indicator exactly as
		// before.
		if (data == null || data.size() <= 0) {
			return;
		}
		// The adapter is created only on the first call. Later calls reuse and notify it.
		if (adapter == null) {
			adapter = new GalleryAdapter(this);
		}
		adapter.setItems(items);
		indicator.setCount(items.size());
		indicator.setSelectedIndex(0);
		titleView.setText(((QuestionData) items.get(0)).title);
		if (gallery.getAdapter() == null) {
			gallery.setAdapter(adapter);
			gallery.setSelection(0);
		} else {
			adapter.notifyDataSetChanged();
		}
		// A single item stays at position 0 with the indicator hidden. For more items, center is a
		// multiple of the size, so the indicator index center % size is 0, matching the title set
		// above.
		int center = 0;
		if (items.size() > 1) {
			center = Integer.MAX_VALUE / 2;
			while (center % items.size() != 0) {
				center += 1;
			}
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.INVISIBLE);
		}
		gallery.setSelection(center);
		if (items.size() != 0) {
			indicator.setSelectedIndex(center % items.size());
		}
	}

}
