/*
 * Adapter for ActivityView's list that shows Activity2 entries in cell_area views, reusing
 * recycled views and letting each view bind its own item when it implements CellBindable. The
 * inherited items list is filled through setItems by GameAreaLoadCallback.
 */
package com.selritra.mgassistant.home;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.Activity2;

class GameAreaCellAdapter extends BaseListAdapter{

	final ActivityView owner;
	
	GameAreaCellAdapter(ActivityView owner){
		this.owner = owner;
	}
	
	/**
	 * Uses the same null and empty guard as the other accessors, but a position past the end still
	 * throws from the list.
	 */
	public Activity2 getCellItem(int position) {
		if (items != null && items.size() > 0) {
			Activity2 item = (Activity2) items.get(position);
			return item;
		}
		return null;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCellItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View cellView;
		if (convertView == null) {
			// Inflated with the owner's context and no parent, so the cell's root layout params
			// come from the list, not the layout file.
			cellView = View.inflate(owner.getContext(),
					R.layout.cell_area, null);
		} else {
			cellView = convertView;
		}
		
		if (cellView instanceof CellBindable) {
			((CellBindable) cellView).bind(getCellItem(position), position, this);
		}
		return cellView;
	}

}
