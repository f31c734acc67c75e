/*
 * Puts the results of a new game search in place of the owner's items. It uses the same parsing
 * and 30-item paging rule as the load-more path. It then chooses between the list and the empty
 * view and hides the spinner that search showed.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.adapter.GameListAdapter;
import com.selritra.mgassistant.home.GameListItem;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback extends JsonResponseCallback {
	final GameSearchView owner;

	SearchResultCallback(GameSearchView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onJsonSuccess(JSONObject jsonObject, int statusCode,
			String errorMessage, int requestTag, boolean fromCache) {
		owner.listView.onGetMoreComplete();
		// Cleared before the status check, so a failed response also empties the list; the else
		// branch below refreshes the adapter to show that.
		owner.items.clear();
		if (statusCode == 0
				&& jsonObject != null) {
			try {
				JSONArray ja = jsonObject.getJSONArray("data");
				// a full page means more results may follow
				if (ja.length() >= 30) {
					owner.listView.enableGetMore();
				} else {
					owner.listView.disableGetMore();
				}
				for (int i = 0; i < ja.length(); i++) {
					AppInfo temp = new AppInfo(ja.getJSONObject(i), null);
					GameListItem listItem = new GameListItem();
					listItem.game = temp;
					owner.items.add(listItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Created only on the first response; later searches reuse it with the same items
			// list.
			if (owner.adapter == null) {
				owner.adapter = new GameListAdapter();
				owner.adapter.setGames(owner.items);
			}

			if (owner.listView.getAdapter() == null) {
				owner.listView.setAdapter(owner.adapter);
				owner.listView.setOpenPosition(0);
				owner.listView.setItemExpandCollapseListener(owner);
			} else {
				owner.adapter.notifyDataSetChanged();
			}

			// Both outcomes hide the spinner; only an empty result shows the empty view.
			if (owner.items.size() > 0) {
				owner.nullView.setVisibility(View.GONE);
				owner.loadingView.setVisibility(View.GONE);
			} else {
				owner.loadingView.setVisibility(View.GONE);
				owner.nullView.setVisibility(View.VISIBLE);
			}

		} else {
			// The adapter is still null here if no response has succeeded yet.
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			owner.loadingView.setVisibility(View.GONE);
			owner.nullView.setVisibility(View.VISIBLE);
		}

		return false;
	}
}
