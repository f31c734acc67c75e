/*
 * Supplies the game cells of GuildCreateView from the live host.selectedGames list. While fewer
 * than eight games are chosen, it adds a trailing add slot. Each cell gets the host's remove
 * listener and whether the add slot exists.
 */
package com.selritra.mgassistant.view.guild;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildEditGameCell;

class GuildGameAdapter extends BaseAdapter {

	boolean hasAddItem = false;

	final GuildCreateView host;

	GuildGameAdapter(final GuildCreateView host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		final int size = host.selectedGames.size();
		int count; 
		// getCount also sets hasAddItem, so getItem and getView depend on it having run. For
		// example, 3 games give 4 cells with the last one as the add slot, and 8 or more give
		// exactly 8.
		if (size >= 8) {
			count = 8;
			hasAddItem = false;
		} else {
			count = size + 1;
			hasAddItem = true;
		}
		return count;
	}

	@Override
	public Object getItem(final int position) {
		// The add slot's item is null, and that null is what the cell's bind receives.
		return hasAddItem ? (position == getCount() - 1 ? null
				: host.selectedGames.get(position)) : host.selectedGames
				.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_edit_game_header, null);
		}
		if (convertView instanceof GuildEditGameCell) {
			final GuildEditGameCell cell = (GuildEditGameCell) convertView;
			cell.setOnRemoveListener(host.gameCellListener);
			cell.setHasAdd(hasAddItem);
			cell.bind(getItem(position), position, this);
		}
		return convertView;
	}
}
