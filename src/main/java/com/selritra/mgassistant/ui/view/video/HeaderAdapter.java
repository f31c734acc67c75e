package com.selritra.mgassistant.ui.view.video;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.LoopingCellAdapter;

/**
 * Banner adapter of VideoHeader: its videos loop.
 */
class HeaderAdapter extends LoopingCellAdapter {

	HeaderAdapter(VideoHeader header) {
		super(header, R.layout.video_ticker_image_item);
	}
}
