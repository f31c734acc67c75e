/*
 * Feeds a ListView from a caller-supplied list of AreaItem objects: setItems swaps the backing
 * list, getCount and getStrollItem read it, and getView inflates or reuses a row and binds it
 * through GameareaStrollCell.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.GameareaStrollCell;
import com.selritra.service.model.AreaItem;

import java.util.List;

public class GameAreaStrollAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, not copied, so GameAreaStrollView can clear and refill it in place before
	 * calling setAdapter again.
	 */
	private List items;
	
	public AreaItem getStrollItem(int location){
		if(items!=null&&items.size()>0){
			// Every element is cast to AreaItem; location is not range-checked here, so callers
			// must pass 0 to getCount()-1.
			AreaItem item = (AreaItem) items.get(location);
			return item;
		}
		return null;
	}
	
	public void setItems(List items){
		this.items = items;
	}

	@Override
	public int getCount() {
		if(items!=null&&items.size()>0){
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int location) {
		return getStrollItem(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int location, View reusableView, ViewGroup parent) {
		//获取前一个View,检查是否有可重用的
		if(reusableView==null){
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			reusableView = inflater.inflate(R.layout.gamearea_stroll_cell, null);
		}
		// Binding happens only when the row root is a GameareaStrollCell; any other view is
		// returned unbound.
		if(reusableView instanceof GameareaStrollCell){
			GameareaStrollCell cell = (GameareaStrollCell) reusableView;
			cell.bind(getStrollItem(location), location, this);
		}

		return reusableView;
	}
	
}
