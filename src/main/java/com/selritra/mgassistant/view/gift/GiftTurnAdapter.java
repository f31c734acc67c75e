/*
 * List adapter for GiftTurnView: it reads ActivityInfo entries from the inherited items list,
 * reuses or inflates gift_turn_cell rows, and has each GiftbagTurnCell bind itself to its entry,
 * position and this adapter.
 */
package com.selritra.mgassistant.view.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.gift.GiftbagTurnCell;
import com.selritra.service.model.ActivityInfo;

class GiftTurnAdapter extends BaseListAdapter{
	
	final GiftTurnView turnView;
	
	GiftTurnAdapter(GiftTurnView GiftTurnView){
		this.turnView = GiftTurnView;
	}
	
	public ActivityInfo getGiftItem(int offset) {
		// Returns null while no list has been set; an offset past the end still throws from
		// List.get.
		return (items==null?null:(ActivityInfo) items.get(offset));
	}

	@Override
	public int getCount() {
		// Zero rows when items is null or empty, so the list is blank until setItems is called.
		return (items!=null&&items.size()>0?items.size():0);
	}

	@Override
	public Object getItem(int position) {
		return getGiftItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(com.selritra.mgassistant.R.layout.gift_turn_cell, null);
		}
		// A row of another type is returned without being bound.
		if(convertView instanceof GiftbagTurnCell){
			((GiftbagTurnCell)convertView).bind(getGiftItem(position), position, this);
		}
		return convertView;
	}

}
