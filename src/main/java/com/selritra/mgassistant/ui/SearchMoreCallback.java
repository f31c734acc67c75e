/*
 * Appends the next page of game search results to the owner's items after onLoadMore. Each entry
 * of the data array becomes a GameListItem wrapping an AppInfo. The page size decides whether more
 * may be requested. The list's adapter is then created and attached, or refreshed.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.adapter.GameListAdapter;
import com.selritra.mgassistant.home.GameListItem;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchMoreCallback extends JsonResponseCallback {
	final GameSearchView owner;

	SearchMoreCallback(GameSearchView owner) {
		this.owner = owner;
	}

	
	@Override
	public boolean onJsonSuccess(JSONObject jsonObject, int statusCode,
			String errorMessage, int requestTag, boolean fromCache) {

		// Called first, whatever the outcome, so the list leaves its loading-more state even when
		// the response fails.
		owner.listView.onGetMoreComplete();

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
				// getJSONObject throws on an entry that is not an object, which ends the loop but
				// keeps the entries already added.
				for (int i = 0; i < ja.length(); i++) {
					AppInfo temp = new AppInfo(ja.getJSONObject(i), null);
					GameListItem listItem = new GameListItem();
					listItem.game = temp;
					owner.items.add(listItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The adapter is created here only if no earlier response made one; it is given the
			// shared items list.
			if (owner.adapter == null) {
				owner.adapter = new GameListAdapter();
				owner.adapter.setGames(owner.items);
			}

			if (owner.listView.getAdapter() == null) {
				owner.listView.setAdapter(owner.adapter);
				// The first attach opens position 0 and sends expand and collapse events to the
				// owner.
				owner.listView.setOpenPosition(0);
				owner.listView.setItemExpandCollapseListener(owner);
			} else {
				owner.adapter.notifyDataSetChanged();
			}
		} 

		return false;
	}
	
}
