/*
 * Handles the responses to GuildSearchView.onLoadMore, parsing them the same way as the first-page
 * callback. On success results is cleared and refilled with this response's guilds, and paging
 * stays on while the total exceeds that count. It does not call showResults, so the visibility of
 * the loading and empty views is left unchanged.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

class GuildSearchMoreCallback extends ApiCallback {

	final GuildSearchView searchView;

	GuildSearchMoreCallback(GuildSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onResponse(final JSONObject json, final int state,
			String message, int id, boolean obj) {
		searchView.resultList.stopLoadMore();

		if (state == 0) {
			searchView.results.clear();
			if (json != null) {
				JSONObject data = json.optJSONObject("data");

				if (data != null) {
					int total = data.optInt("total");
					JSONArray arr = data.optJSONArray("guilds");
					if (arr != null && arr.length() > 0) {

						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = arr.optJSONObject(i);

							GuildInfo gf = new GuildInfo(jo);
							searchView.results.add(gf);
						}

					}

					// For example, a total of 45 with 15 guilds in results keeps paging enabled.
					if (total > searchView.results.size()) {
						searchView.resultList.setAutoLoadEnable(true);
						searchView.resultList.setPullLoadEnable(true);
					} else {
						searchView.resultList.setAutoLoadEnable(false);
						searchView.resultList.setPullLoadEnable(false);

					}
				}
			}
		}

		// Creates the adapter only if no first-page response has done so.
		if (searchView.resultAdapter == null) {

			searchView.resultAdapter = new GuildListAdapter();
			searchView.resultAdapter.setItems(searchView.results);
		}

		if (searchView.resultList.getAdapter() == null) {
			searchView.resultList.setAdapter(searchView.resultAdapter);
		} else {
			searchView.resultAdapter.setItems(searchView.results);
			searchView.resultAdapter.notifyDataSetChanged();
		}

		return false;
	}
}
