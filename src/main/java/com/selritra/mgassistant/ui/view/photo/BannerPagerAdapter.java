package com.selritra.mgassistant.ui.view.photo;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.LoopingCellAdapter;

/**
 * Gallery adapter of BannerHeadView: its pictures loop.
 */
class BannerPagerAdapter extends LoopingCellAdapter {

	BannerPagerAdapter(BannerHeadView header) {
		super(header, R.layout.photo_banner_item);
	}
}
