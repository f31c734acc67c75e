package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/**
 * Grid of share channels. dialog.iconIds and dialog.shareNames are parallel arrays indexed by position.
 */
class ShareChannelAdapter extends BaseAdapter {
	/**
	 * 所属分享框
	 */
	private final ShareDialog dialog;
	
	/**
	 * 分享渠道适配器
	 */
	ShareChannelAdapter(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public int getCount() {
		// The count comes from shareNames, so iconIds needs at least as many entries.
		return dialog.shareNames.length;
	}
	
	@Override
	public Object getItem(int position) {
		// The item is the position itself.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareChannelHolder holder;
		if (convertView == null) {
			holder = new ShareChannelHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridcell_share, null);
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ShareChannelHolder)convertView.getTag();
		}
		holder.iconView.setImageResource(dialog.iconIds[position]);
		holder.titleView.setText(dialog.shareNames[position]);
		return convertView;
	}
}
