/*
 * Backs the report-reason list with the report_reason string array and tracks a single selected
 * row: setSelectedIndex stores the index and refreshes the list, and getView draws a tick on that
 * row and an empty tick on all others.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/**
 * 举报原因适配器
 */
class ReportReasonAdapter extends BaseAdapter {
	/**
	 * -1 means no reason is selected.
	 */
	private int selectedIndex = -1;
	
	String[] reasons;
	
	/**
	 * 所属举报对话框
	 */
	private final ReportDialog dialog;
	
	ReportReasonAdapter(ReportDialog dialog) {
		this.dialog = dialog;
		// The reasons are read once here, so getCount stays the same for this adapter's life.
		reasons = dialog.getContext().getResources().getStringArray(R.array.report_reason);
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Refreshing redraws every row, so the previous selection loses its tick.
		notifyDataSetChanged();
	}
	
	public String getReasonText(int index) {
		// A negative index, such as the unselected -1, gives an empty string.
		return index < 0 ? "" : reasons[index];
	}

	@Override
	public int getCount() {
		return reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return getReasonText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportReasonHolder holder;
		if (convertView == null) {
			holder = new ReportReasonHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_report_reason, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.reason_title);
			holder.checkView = (ImageView)convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ReportReasonHolder)convertView.getTag();
		}
		holder.titleView.setText(reasons[position]);
		// Every row sets its icon on each call, so a recycled view never keeps an old tick.
		if (position == selectedIndex) {
			holder.checkView.setImageResource(R.drawable.tick);
		} else {
			holder.checkView.setImageResource(R.drawable.tick_null);
		}
		return convertView;
	}

}
