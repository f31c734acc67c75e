/*
 * Fills a GameToolsView's list from a loadAppList reply, then updates the adapter and the loading
 * and empty placeholders.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.log.Logger;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameToolsCallback extends JsonCallback {

	final GameToolsView owner;

	GameToolsCallback(GameToolsView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String url, int statusCode, String message,
			int Seq, boolean fromCache) {
		Logger.logInfo("GameToolsView", url);

		if (statusCode == 0) {
			// On status 0 the old items are cleared before parsing, so a reply with no "data"
			// array ends as an empty list. On any other status the previous items stay.
			owner.dataList.clear();
			try {
				JSONObject jsObj = new JSONObject(url);
				JSONArray dataArr = jsObj.optJSONArray("data");
				if ((dataArr != null) && (dataArr.length() > 0)) {

					for (int i = 0; i < dataArr.length();i++) {
						// Each item is built from its JSON object together with the owner's
						// toolName.
						AppInfo item = new AppInfo(dataArr.optJSONObject(i), owner.toolName);
						owner.dataList.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// GameToolsView.show2 already sets the adapter before the first request, so normally the
		// else branch runs.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.setItems(owner.dataList);
			owner.adapter.notifyDataSetChanged();
		}

		// loadingView is hidden in both cases; only emptyView depends on whether any item was
		// loaded.
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.GONE);
		} else {
			owner.loadingView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}

		return false;
	}
}
