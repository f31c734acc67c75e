/*
 * Shows official messages in a list. Rows come from the items list given to setItems, which is
 * OfficialMessageView's own messages list, so changes to that list show once notifyDataSetChanged
 * is called.
 */
package com.selritra.mgassistant.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.message.OfficialMessageCell;

class OfficialMessageAdapter extends BaseListAdapter {

	final OfficialMessageView owner;

	OfficialMessageAdapter(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Reports zero rows until setItems has been called.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted above.
		return position;
	}

	@Override
	public View getView(final int index, View view, final ViewGroup viewGroup) {

		// A row is inflated only when no recycled view is passed in. With a null parent, the
		// layout root's own layout parameters are not applied.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			view = inflater.inflate(R.layout.official_message_list_cell, null);
		}

		// The cell fills itself from the item, its position and this adapter.
		if (view instanceof CellBindable) {
			((OfficialMessageCell) view).bind(getItem(index), index, this);
		}
		return view;
	}
}
