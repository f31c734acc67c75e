/*
 * Handles one load-more page for the recommend list. It stops the load-more and refresh indicators
 * and appends each entry of data.thread to the owner's threads without clearing them. It then uses
 * data.total to decide whether paging stays on and whether the spacer footer is shown, and
 * refreshes the adapter. Banners, buttons and the cache are left unchanged.
 */
package com.selritra.mgassistant.home;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class RecommendMoreHandler extends ApiCallback {

	final RecommendView owner;

	RecommendMoreHandler(RecommendView recommendView) {
		owner = recommendView;
	}

	@Override
	public boolean onResponse(JSONObject response, int errorCode,
			String errorMsg, int flag, boolean isCache) {
		owner.listView.stopLoadMore();
		owner.listView.setPullRefreshEnable(true);
		owner.listView.stopRefresh(500);
		JSONArray JSONArray = null;
		int total = 0;
		// On error total stays 0, and paging is left as it was.
		if (errorCode == 0) {
			if (response != null) {
				JSONObject dataJsonObj = response.optJSONObject("data");

				if (dataJsonObj != null) {
					total = dataJsonObj.optInt("total");

					JSONArray = dataJsonObj.optJSONArray("thread");
					if (JSONArray != null && JSONArray.length() > 0) {
						for (int i = 0; i < JSONArray.length(); i++) {
							SquareItem item = new SquareItem(JSONArray.optJSONObject(i));
							// Appended after the rows already shown; the requested page number
							// comes from RecommendView.onLoadMore.
							owner.threads.add(item);
						}
					}
				}
			}
		}

		// Example: total 70 with 60 loaded after a second page keeps load-more on; a third page
		// that reaches 70 turns it off and adds the spacer back.
		if (total > owner.threads.size()) {
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
			try {
				if (owner.footerAdded) {
					owner.listView.removeFooterView(owner.footerView);
					owner.footerAdded = false;
				}
			} catch (Exception ex) {
			}
		} else if (errorCode == 0) {
			owner.listView.setPullLoadEnable(false);
			owner.listView.setAutoLoadEnable(false);
			try {
				if (!owner.footerAdded) {
					owner.listView.addFooterView(owner.footerView, null, false);
					owner.footerAdded = true;
				}
			} catch (Exception ex) {
			}
		}

		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}

		return false;
	}
}
