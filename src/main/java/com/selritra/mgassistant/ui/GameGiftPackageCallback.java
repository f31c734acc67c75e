/*
 * Handles the gift page response for a game. On status 0 it parses the JSON, rebuilds the owner's
 * dataList from the activity array and then the gift package array, and afterwards attaches or
 * refreshes the adapter. It then switches between list, empty and loading views. All state lives
 * in the owning view and is changed directly.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.log.AppLog;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameGiftPackageCallback extends StringResponseHandler {
	final GameGiftPackageView owner;

	GameGiftPackageCallback(GameGiftPackageView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onStringSuccess(String content, int statusCode,
			String errorMessage, int requestTag, boolean fromCache) {
		if (statusCode == 0) {
			AppLog.log("GameGiftPackageView", content);
			// Cleared before parsing, so when data is missing getJSONObject throws, the list stays
			// empty and the empty view shows.
			owner.dataList.clear();
			try {
				JSONObject json = new JSONObject(content);
				JSONObject dataJson = json.getJSONObject("data");

				// activities are type 1
				JSONArray activities = dataJson.optJSONArray("activity");
				if (activities != null && activities.length() > 0) {
					for (int i = 0; i < activities.length(); i++) {
						JSONObject object = activities.optJSONObject(i);
						// The third argument is the position within its own array, so numbering
						// restarts for gifts: two activities and three packages give (1,0), (1,1),
						// (2,0), (2,1), (2,2).
						GiftInfo info = new GiftInfo(object, 1, i);
						owner.dataList.add(info);
					}
				}

				// gift packages are type 2
				JSONArray gifts = dataJson.optJSONArray("libao");
				if (gifts != null && gifts.length() > 0) {
					for (int i = 0; i < gifts.length(); i++) {
						JSONObject object = gifts.optJSONObject(i);
						GiftInfo info = new GiftInfo(object, 2, i);
						owner.dataList.add(info);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The first response only attaches the adapter; setItems is called only on later
		// responses.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.setItems(owner.dataList);
			owner.adapter.notifyDataSetChanged();
		}

		// A non-zero statusCode leaves dataList as it was, so earlier items are reapplied and stay
		// visible.
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}

		return false;
	}	
}
