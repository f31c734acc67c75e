/*
 * Backs the email suggestion list. Each item is a two-string array holding the typed prefix and a
 * suffix. Each row is a CellBindable, reused or inflated from lv_item_email_suggest, and is bound
 * with that array, its position and this adapter.
 */
package com.selritra.mgassistant.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

public class EmailSuggestAdapter extends BaseAdapter {

	final RegisterView registerView;
	private LayoutInflater inflater;

	/**
	 * A raw list of String[2]. getSuggestion casts each element, so any other element type throws.
	 * The list must not be null, because getCount calls size.
	 */
	private ArrayList items = null;

	public EmailSuggestAdapter(RegisterView view, Context context,
			ArrayList items) {
		registerView = view;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public String[] getSuggestion(int position) {
		return (String[]) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSuggestion(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; callers rely on position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellBindable cell = null;
		if (convertView != null) {
			cell = (CellBindable) convertView;
		} else {
			// The layout root must implement CellBindable for the cast to succeed; it is inflated
			// with no parent.
			cell = (CellBindable) inflater.inflate(
					R.layout.lv_item_email_suggest, null);
		}

		cell.bind(getSuggestion(position), position, this);
		return (View) cell;
	}
}
