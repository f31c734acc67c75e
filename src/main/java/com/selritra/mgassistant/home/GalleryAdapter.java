package com.selritra.mgassistant.home;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.LoopingCellAdapter;

/**
 * Gallery adapter of SquareHeader: its posts loop.
 */
class GalleryAdapter extends LoopingCellAdapter {

	GalleryAdapter(SquareHeader header) {
		super(header, R.layout.video_ticker_image_item);
	}
}
