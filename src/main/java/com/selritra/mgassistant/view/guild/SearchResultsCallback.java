/*
 * Replaces GuildAddGameView.searchResults with the games from a search response, then refreshes
 * the results grid and ends the loading state. The empty view is shown when nothing was found or
 * the request failed.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AppInfo2;

class SearchResultsCallback extends ApiCallback {
	final GuildAddGameView view;

	SearchResultsCallback(GuildAddGameView v) {
		view = v;
	}

	@Override
	public boolean onResponse(JSONObject data, int code, String msg,
			int pageNumber, boolean hasNext) {
		// Cleared before the response code is checked, so a failed search also removes the earlier
		// results from the list.
		view.searchResults.clear();
		if (code == 0 && data != null) {
			// getJSONArray throws if data holds no array under data. Entries parsed before a bad
			// element are kept, and the adapter step still runs.
			try {
				JSONArray jsonArray = data.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					AppInfo2 info = new AppInfo2(jsonArray.getJSONObject(i));
					CheckableGame g = new CheckableGame();
					g.game = info;
					view.searchResults.add(g);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (view.searchResultGrid.getAdapter() == null) {
				view.searchResultGrid.setAdapter(view.searchAdapter);
			} else {
				view.searchAdapter.notifyDataSetChanged();
			}

			// Both branches hide loading; only the empty view's visibility depends on the count.
			if (view.searchResults.size() > 0) {
				view.emptyView.setVisibility(View.GONE);
				view.loadingView.setVisibility(View.GONE);
			} else {
				view.loadingView.setVisibility(View.GONE);
				view.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			view.loadingView.setVisibility(View.GONE);
			view.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
