/*
 * Handles the first page of a guild search. On success it replaces results with the returned
 * guilds and turns paging on when the reported total exceeds that count. It then binds the list
 * adapter, creating it on first use, and switches the screen from loading to the result list or
 * the empty view.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildInfo;

class GuildSearchCallback extends ApiCallback {

	final GuildSearchView searchView;

	GuildSearchCallback(GuildSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onResponse(final JSONObject json, final int state,
			String message, int id, boolean obj) {
		// Ends any load-more spinner whatever the response state.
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

					// For example, a total of 75 with 30 guilds returned enables paging, while a
					// total of 30 disables it. When state is non-zero or data is missing, the
					// paging flags keep their previous values.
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

		// The adapter is created on the first response and attached once; later responses hand it
		// the list again and notify it.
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

		searchView.showResults();
		return false;
	}
}
