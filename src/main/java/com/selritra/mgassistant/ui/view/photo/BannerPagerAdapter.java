package com.selritra.mgassistant.ui.view.photo;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Gallery adapter of BannerHeadView: the pictures repeat endlessly so the gallery loops; a single
 * picture shows once. Positions wrap onto the list.
 */
class BannerPagerAdapter extends BaseListAdapter {
	final BannerHeadView header;

	BannerPagerAdapter(BannerHeadView header) {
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
			view = View.inflate(header.getContext(), R.layout.photo_banner_item, null);
		}
		if (view instanceof CellBindable) {
			((CellBindable) view).bind(getItem(position), position, this);
		}
		return view;
	}
}
