/*
 * List adapter for GiftUpcomingView: it reads GameDemand entries from the inherited items list,
 * reuses or inflates gift_upcoming_cell rows, and has each GiftbagUpcomingCell bind itself to its
 * entry, position and this adapter.
 */
package com.selritra.mgassistant.view.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.gift.GiftbagUpcomingCell;
import com.selritra.service.model.GameDemand;

class GiftUpcomingAdapter extends BaseListAdapter{
	
	final GiftUpcomingView upcomingView;
	
	GiftUpcomingAdapter(GiftUpcomingView GiftUpcomingView){
		this.upcomingView = GiftUpcomingView;
	}
	
	public GameDemand getUpcomingItem(int offset) {
		// Null before setItems; an index past the end still throws from List.get.
		return (items==null?null:(GameDemand) items.get(offset));
	}

	@Override
	public int getCount() {
		// Zero rows when items is null or empty.
		return (items!=null&&items.size()>0?items.size():0);
	}

	@Override
	public Object getItem(int position) {
		return getUpcomingItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(com.selritra.mgassistant.R.layout.gift_upcoming_cell, null);
		}
		// A row of another type is returned without being bound.
		if(convertView instanceof GiftbagUpcomingCell){
			((GiftbagUpcomingCell)convertView).bind(getUpcomingItem(position), position, this);
		}
		return convertView;
	}

}
