/*
 * Applies the task list response to the owning TaskView. On success it replaces the task list and
 * adds up the coin and diamond rewards of tasks not yet completed for the summary line. Whatever
 * the result, it then sets up or refreshes the adapter and swaps the loading view for either the
 * list or the empty panel.
 */
package com.selritra.mgassistant.view.task;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TaskInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskDataCallback extends ApiCallback {
	
	final TaskView taskView;
	
	TaskDataCallback(TaskView view) {
		taskView = view;
	}

	@Override
	public boolean onResult(JSONObject response, int errCode, String errMsg, int totalRecord, boolean hasMore) {
		if (errCode == 0) {
			// Totals are reset before counting, so a repeat load does not add to the previous
			// sums.
			taskView.tasks.clear();
			taskView.pointCount = 0;
			taskView.bonusCount = 0;
			
			if (response != null) {
				try {
					JSONArray items = response.optJSONArray("data");
					
					// A missing or empty array leaves the earlier summary text as it was.
					if (items != null && items.length() > 0) {
						for (int i = 0; i < items.length(); i++) {
							TaskInfo task = new TaskInfo(items.optJSONObject(i));
							taskView.tasks.add(task);
							
							// Example: an open task worth 10 coins and 2 diamonds plus a completed
							// one worth 5 and 1 give pointCount 10 and bonusCount 2.
							if (!task.completed) {
								taskView.pointCount += task.coin;
								taskView.bonusCount += task.diamond;
							}
						}
						
						// The diamond part of the summary appears only when bonusCount is above
						// zero.
						if (taskView.bonusCount > 0) {
							taskView.summaryText.setText(AppBootstrap.getResourceString(R.string.aailable_coin) + taskView.pointCount + AppBootstrap.getResourceString(R.string.coin) + "+" + taskView.bonusCount + AppBootstrap.getResourceString(R.string.diam));
						} else {
							taskView.summaryText.setText(AppBootstrap.getResourceString(R.string.aailable_coin) + taskView.pointCount + AppBootstrap.getResourceString(R.string.coin));
						}
					}
				} catch (Exception e) {}
			}
		}
		
		if (taskView.adapter == null) {
			taskView.adapter = new TaskAdapter(taskView);
			taskView.adapter.setItems(taskView.tasks);
		}
		
		// The first load attaches the adapter; later loads only notify it.
		if (taskView.taskList.getAdapter() == null) {
			taskView.taskList.setAdapter(taskView.adapter);
		} else {
			taskView.adapter.notifyDataSetChanged();
		}
		
		taskView.loadingView.setVisibility(View.GONE);
		
		// A failed request also ends here, so with no tasks the empty panel and its retry button
		// show.
		if (taskView.tasks.size() > 0) {
			taskView.emptyView.setVisibility(View.GONE);
			taskView.taskList.setVisibility(View.VISIBLE);
		} else {
			taskView.taskList.setVisibility(View.GONE);
			taskView.emptyView.setVisibility(View.VISIBLE);
		}
		
		return false;
	}	
}
