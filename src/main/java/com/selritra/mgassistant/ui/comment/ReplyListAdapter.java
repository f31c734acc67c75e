/*
 * Renders each reply as a feed_reply_cell bound through CellBindable, using the items list held by
 * BaseListAdapter. A null list counts as empty.
 */
package com.selritra.mgassistant.ui.comment;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class ReplyListAdapter extends BaseListAdapter{
	ReplyListAdapter(FloatReplyListView outer){
		this.outer = outer;
	}
    FloatReplyListView outer;
	
	
	@Override
	public int getCount()
	{
		if(items == null)
			return 0;
		return items.size();
	}

	
	@Override
	public Object getItem(int position)
	{
		if(items == null)
			return null;
		return items.get(position);
	}

	
	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = View.inflate(outer.getContext(), R.layout.feed_reply_cell, null);
		DisplayMetrics displaymetrics = outer.getResources().getDisplayMetrics();
		// Indent replies under the parent post
		convertView.setPadding((int)(65F * displaymetrics.density), 0, 0, 0);
		// Views that don't implement CellBindable are shown unbound.
		if(convertView instanceof CellBindable){
			((CellBindable)convertView).bind(getItem(position), position, this);
		}
		
		return convertView;
	}
}
