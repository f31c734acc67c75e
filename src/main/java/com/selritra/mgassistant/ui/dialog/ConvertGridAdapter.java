/*
 * Fills a grid with one icon-and-label cell per entry of the ConvertDialog's labels array, taking
 * the icon from iconIds at the same index.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;

class ConvertGridAdapter extends BaseAdapter {	
    final ConvertDialog dialog;

    ConvertGridAdapter(ConvertDialog d){
    	this.dialog = d;
        
    }

	@Override
	public int getCount() {
		// The grid size comes from labels alone, so iconIds must hold at least as many entries or
		// getView fails on the index.
		return this.dialog.labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Item and id are the position itself, not the label or icon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        // A recycled cell already carries its ViewHolder as tag, so the view lookups run once per
        // inflated cell, while the icon and text are reset on every call.
        if(convertView == null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_convert_share_grid, null);
            holder.icon  	     = (ImageView)convertView.findViewById(R.id.share_icon);
            holder.label      	 = (TextView)convertView.findViewById(R.id.share_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(this.dialog.iconIds[position]);
        holder.label.setText(this.dialog.labels[position]);
        return convertView;
	}
}
