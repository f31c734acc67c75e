/*
 * Adapter for the game-start list. It holds a list of GameStartItem objects set by its owner,
 * inflates cell_game_start rows and binds each row to its item. The list is kept by reference, so
 * in-place changes show after notifyDataSetChanged.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.ui.cell.GameStartCell;

import java.util.List;

public class GameStartAdapter extends BaseAdapter {

	/**
	 * Expected to hold only GameStartItem; any other element fails the cast in getGameItem.
	 */
	private List items;

	@Override
	public int getCount() {
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	public GameStartItem getGameItem(int position) {
		// A null or empty list gives null. An out-of-range position on a non-empty list throws
		// from List.get.
		if (items == null || items.size() <= 0)
			return null;
		return (GameStartItem) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getGameItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_game_start, null);
		}
		// A row that is not a GameStartCell is returned unbound.
		if (convertView instanceof GameStartCell) {
			((GameStartCell) convertView).bind(getGameItem(position), position,
					this);
		}
		return convertView;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
