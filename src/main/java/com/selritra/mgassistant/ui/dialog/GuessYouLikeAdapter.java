package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Adapter for the guess-you-like list: rows are inflated from guess_you_like_cell with the
 * dialog's context, and each row view that implements CellBindable is bound to its item, position
 * and this adapter.
 */
class GuessYouLikeAdapter extends BaseListAdapter {
	/**
	 * 所属猜你喜欢对话框
	 */
	private final GuessYouLikeDialog dialog;
	
	GuessYouLikeAdapter(GuessYouLikeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null items list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
        	convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.guess_you_like_cell, null);
        }
        // A recycled row is rebound on every call; a row view that is not CellBindable is returned
        // with no data bound.
        if (convertView instanceof CellBindable) {
        	((CellBindable)convertView).bind(getItem(position), position, this);
        }
		return convertView;
	}

}
