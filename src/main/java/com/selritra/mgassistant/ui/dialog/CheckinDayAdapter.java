/*
 * Feeds the check-in calendar grid: each item is an Integer status for one day, and each cell
 * shows the day number with a status icon under it, reusing inflated cells through a
 * CheckinDayHolder kept as the view tag.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;

class CheckinDayAdapter extends BaseListAdapter {
	/**
	 * 所属签到对话框
	 */
	private final CheckinDialog dialog;
	
	/**
	 * 日历列表行视图构造器
	 */
	CheckinDayAdapter(CheckinDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * 获取日历单元格值
	 * @param position			单元格位置
	 * @return					获取日历单元格值
	 */
	public Integer getItemValue(int position) {
		// Position is the index into items, so index 0 is day 1; returns null when no list is set.
		return items == null ? null : (Integer)items.get(position);
	}
	
	@Override
	public int getCount() {
		return items == null || items.size() <= 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemValue(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckinDayHolder holder;
		if (convertView == null) {
			holder = new CheckinDayHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_checkin_day, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.day_title);
			convertView.setTag(holder);
		} else {
			holder = (CheckinDayHolder)convertView.getTag();
		}
		int value = getItemValue(position); // 确定样式
		// INVISIBLE rather than GONE keeps the cell's space, so the later days stay in their grid
		// columns.
		if (value == -1) { // 过期日期
			holder.titleView.setVisibility(View.INVISIBLE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			// The label is position plus one, so position 4 shows "5"; the status value never
			// changes the number.
			holder.titleView.setText((position + 1) + "");
			// 1 draws the signed icon and 0 the unsigned icon, both below the text.
			if (value == 1) { // 已签到
				holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.checkin_status_signed);
			} else if (value == 0) { // 未签到
				holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.checkin_status_unsigned);
			}
		}
		return convertView;
	}

}
