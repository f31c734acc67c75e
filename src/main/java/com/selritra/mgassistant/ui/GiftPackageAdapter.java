/*
 * Turns the Coupon list of a GameGiftPackageView into list rows. It uses the items list held by
 * BaseListAdapter and hands each row's data to a cell that implements CellBindable.
 */
package com.selritra.mgassistant.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.Coupon;

class GiftPackageAdapter extends BaseListAdapter {

	final GameGiftPackageView owner;

	GiftPackageAdapter(GameGiftPackageView owner) {
		this.owner = owner;
	}

	public Coupon getItemAt(int position) {
		// Returns null only when no list is set; a position out of range still fails in List.get.
		return items == null ? null : (Coupon) items.get(position);
	}

	@Override
	public int getCount() {
		// Reports 0 both when the list is missing and when it is empty.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View retview;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// The cell is inflated with no parent, so the inflater does not apply the root layout
			// parameters from list_cell_gift.
			retview = inflater.inflate(R.layout.list_cell_gift, null);
		} else {
			retview = convertView;
		}

		// Rows whose root view is not CellBindable are shown without data.
		if (retview instanceof CellBindable) {
			CellBindable cell = (CellBindable) retview;
			cell.bind(getItemAt(position), position, this);
		}

		return retview;
	}

}
