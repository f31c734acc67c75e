package com.selritra.mgassistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Adapter of a looping gallery: the items repeat endlessly so the gallery loops; a single item
 * shows once. Positions wrap onto the list, and each row is a cell of the given layout bound to
 * its item.
 */
public class LoopingCellAdapter extends BaseListAdapter {
	private final View header;
	private final int layout;

	public LoopingCellAdapter(View header, int layout) {
		this.header = header;
		this.layout = layout;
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
			view = View.inflate(header.getContext(), layout, null);
		}
		if (view instanceof CellBindable) {
			((CellBindable) view).bind(getItem(position), position, this);
		}
		return view;
	}
}
