/*
 * A generic adapter that shows any list in cell_my_follow_gamearea rows and binds each row through
 * CellBindable. It starts with an empty list. setItems swaps in the caller's list by reference,
 * and updateItem removes one object from it.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends BaseAdapter {

	public List items = new ArrayList();

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object c = null;
		try {
			// Any exception from get, such as a bad position or a null list, is swallowed and
			// returns null.
			c = items.get(position);
		} catch (Exception e) {
		}
		return c;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_my_follow_gamearea, null);
		if (view instanceof CellBindable) {
			((CellBindable) view).bind(getItem(position), position, this);
		}
		return view;
	}

	public void setItems(List list) {
		this.items = list;
	}

	/**
	 * Removes the first element equal to o through List.remove(Object), and swallows errors. The
	 * adapter is not notified here, so the caller must call notifyDataSetChanged.
	 */
	public void updateItem(Object o) {
		try {
			if (items != null) {
				items.remove(o);
			}
		} catch (Exception e) {
		}
	}

}
