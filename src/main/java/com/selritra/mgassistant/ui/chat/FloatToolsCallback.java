/*
 * Fills FloatToolsView's tool list from a loaded app list. Each entry in the reply's "data" array
 * becomes an AppInfo tagged with the owner's title. The adapter is then attached or refreshed, and
 * the adapter's count decides whether the empty view shows.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.log.Logger;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FloatToolsCallback extends JsonCallback {
	final FloatToolsView owner;

	FloatToolsCallback(FloatToolsView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String data, int resultId, String headers,
			int errorCode, boolean isCacheData) {
		Logger.logInfo("FloatToolsView", data);
		// On failure items is not cleared, so the previous list stays and is shown again.
		if (resultId == 0) {
			owner.items.clear();
			JSONArray dataArray;
			JSONObject json;
			try {
				json = new JSONObject(data);
				dataArray = json.optJSONArray("data");
				if (dataArray != null && dataArray.length() > 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						AppInfo item = new AppInfo(dataArray.optJSONObject(i),
								owner.title);
						owner.items.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.setTools(owner.items);
			owner.adapter.notifyDataSetChanged();
		}
		// The progress view is hidden on both branches; the empty view shows only when nothing is
		// listed.
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.progressView.setVisibility(View.GONE);
		} else {
			owner.progressView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
