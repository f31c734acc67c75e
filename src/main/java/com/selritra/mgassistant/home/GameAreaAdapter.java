/*
 * List adapter that shows Community entries in views inflated from cell_area_tab, binding each row
 * itself when the view is a GameAreaListCell. Its only state is the list reference handed to
 * setItems, so callers must call notifyDataSetChanged or reattach the adapter after that list
 * changes.
 */
package com.selritra.mgassistant.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.GameAreaListCell;
import com.selritra.service.model.Community;

import java.util.List;

public class GameAreaAdapter extends BaseAdapter{

	List items;

	public GameAreaAdapter() {

	}

	/**
	 * Returns null for a null or empty list. Otherwise it casts the element, so a non-Community
	 * entry or an out-of-range position throws.
	 */
	public Community getAreaAt(int position) {
		if (items != null && items.size() > 0) {
			Community item = (Community) items.get(position);
			return item;
		}
		return null;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAreaAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_area_tab, null);
		}

		// Views that are not GameAreaListCell are returned without being bound.
		if(convertView instanceof GameAreaListCell){
			((GameAreaListCell)convertView).bind(getAreaAt(position), position, this);
		}
		
		return convertView;
	}

}
