/*
 * Handles the reply to an ActivityView activity-list request. It ends the pull-refresh and
 * load-more states, replaces owner.items with the parsed Activity2 entries, and creates or
 * refreshes the GameAreaCellAdapter. It then switches from the loading content view to either the
 * list or the error view. All of this state lives on the owner, which this callback reads and
 * writes directly.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Activity2;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GameAreaLoadCallback extends ApiCallback {

	final ActivityView owner;

	GameAreaLoadCallback(ActivityView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errno, String msg,
			int what, boolean isLocal) {

		// The timestamp and stop calls run for every reply, success or error, so the list always
		// leaves its refreshing state.
		owner.listView.setRefreshTime(DateTimeUtils.getCurrentTime());
		// 恢复
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();

		if (errno == 0) {
			try {
				JSONArray jActivities = response.optJSONArray("data");
				// A missing or empty data array leaves the previous items untouched rather than
				// clearing them.
				if (jActivities != null && jActivities.length() > 0) {
					if (owner.items == null) {
						owner.items = new ArrayList<Activity2>();
					} else {
						owner.items.clear();
					}
					for (int i = 0; i < jActivities.length(); i++) {
						Activity2 item = new Activity2(jActivities
								.optJSONObject(i));
						owner.items.add(item);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (errno == -1) {
			ToastUtil.show(msg);
		}

		if (owner.adapter == null) {
			owner.adapter = new GameAreaCellAdapter(owner);
			owner.adapter.setItems(owner.items);
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.setItems(owner.items);
			owner.adapter.notifyDataSetChanged();
		}

		owner.contentView.setVisibility(View.GONE);

		// owner.items is dereferenced here, so it has to be non-null by this point, whether this
		// reply or an earlier one created it.
		if (owner.items.size() > 0) {
			owner.errorView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			owner.listView.setVisibility(View.GONE);
			owner.errorView.setVisibility(View.VISIBLE);
		}

		
		
		return false;
	}

}
