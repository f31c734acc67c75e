package com.selritra.mgassistant.ui.view.video;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Banner adapter of VideoHeader: one video repeats endlessly so the gallery loops; a single video
 * shows once. Positions wrap onto the list.
 */
class HeaderAdapter extends BaseListAdapter {
	final VideoHeader header;

	HeaderAdapter(VideoHeader header) {
		this.header = header;
	}

	@Override
	public int getCount() {
		return items == null || items.size() == 0 ? 0 : items.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = View.inflate(header.getContext(), R.layout.video_ticker_image_item, null);
		}
		if (view instanceof CellBindable) {
			((CellBindable) view).bind(getItem(position), position, this);
		}
		return view;
	}
}
