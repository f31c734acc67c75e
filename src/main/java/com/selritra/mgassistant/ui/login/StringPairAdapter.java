/*
 * Adapts a list of String arrays for a LoginView history list. Each row is inflated from
 * item_history_user and filled through its CellBindable bind with the pair at that position.
 */
package com.selritra.mgassistant.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;

public class StringPairAdapter extends BaseAdapter {
	final LoginView owner;
	private LayoutInflater inflater ;
	/**
	 * A raw list whose elements must be String[], since getPair casts them.
	 */
	private ArrayList items;
	public StringPairAdapter(LoginView owner, Context context, ArrayList list) {
		this.owner = owner;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	public String[] getPair(int position) {
		return (String[]) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPair(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellBindable cell = null ;
		// Recycled rows are reused, and new ones are inflated with no parent. The layout root must
		// implement CellBindable for the cast below to succeed.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_history_user, null);
		}
		cell = (CellBindable) convertView;
		cell.bind(getPair(position), position, this);
		return convertView;
	}
}
