/*
 * Backs RegisterPage's email suggestion list. Each item is a two-element String array holding the
 * typed account part and a suffix, and each row is a cell_email view that binds itself to that
 * pair. RegisterPage builds a new adapter on every edit and reads the pairs back in onItemClick.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;

public class EmailSuggestAdapter extends BaseAdapter {

	final RegisterPage page;

	/**
	 * Raw list of String[] pairs, kept by reference as passed in. getSuggestion casts each
	 * element, so any other element type throws ClassCastException.
	 */
	private ArrayList suggestions ; 
	private LayoutInflater inflater ;
	
	public EmailSuggestAdapter(RegisterPage page, Context context, ArrayList emails) {
		this.page = page;
		this.suggestions = emails;
		inflater = LayoutInflater.from(context);
	}
	
	public String[] getSuggestion(int position) {
		return (String[]) suggestions.get(position);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return getSuggestion(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound to new data. The cell_email root must implement CellBindable,
		// or the cast fails.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.cell_email, null);
		}
		((CellBindable)convertView).bind(getSuggestion(position), position, this);
		return convertView ;
	}
}
