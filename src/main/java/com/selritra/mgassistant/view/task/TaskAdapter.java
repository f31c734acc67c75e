/*
 * List adapter that shows the tasks held by TaskView, one TaskInfo per row, and binds each row
 * through TaskCell.
 */
package com.selritra.mgassistant.view.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.TaskCell;
import com.selritra.service.model.TaskInfo;

class TaskAdapter extends BaseListAdapter {
	
	final TaskView taskView;
	
	TaskAdapter(TaskView view) {
		taskView = view;
	}
	
	public TaskInfo getTaskItem(int position) {
		// Returns null until setItems has supplied a list.
		if (items == null) {
			return null;
		}
		
		return (TaskInfo) items.get(position);
	}
	
	@Override
	public int getCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getTaskItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they do not follow a task when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View taskView = convertView;
		
		// A recycled row is reused as is; a new row is inflated from cell_task only when none is
		// passed in.
		if (taskView == null) {
			Context context = parent.getContext();
			taskView = LayoutInflater.from(context).inflate(R.layout.cell_task, null);
		}
		
		// Data is bound only when the inflated root is a TaskCell; any other root is returned
		// unfilled.
		if (taskView instanceof TaskCell) {
			TaskInfo data = getTaskItem(position);
			((TaskCell) taskView).bind(data, position, this);
		}
		
		return taskView;
	}

}
