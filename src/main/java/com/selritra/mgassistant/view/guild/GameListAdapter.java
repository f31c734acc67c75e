/*
 * Backs the game grids of GuildAddGameView by reusing or inflating a selector cell for each
 * position and letting the cell bind itself to the item from the base adapter's items list.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class GameListAdapter extends BaseListAdapter {
	final GuildAddGameView view;

	GameListAdapter(GuildAddGameView v) {
		view = v;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when no list has been set, so the cell gets a null item.
		return items == null ? null : items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = null;
		if (convertView == null) {
			cell = View.inflate(view.getContext(),
					R.layout.list_cell_game_selector_view, null);
		} else {
			cell = convertView;
		}

		// If the layout's root is not a CellBindable, the cell is returned without being bound.
		if (cell instanceof CellBindable) {
			((CellBindable) cell).bind(getItem(position), position, this);
		}
		return cell;
	}

}
