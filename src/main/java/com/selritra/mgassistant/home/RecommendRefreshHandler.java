/*
 * Handles a pull-to-refresh of the recommend list with the same parsing as the first load. On
 * success it caches the raw JSON and replaces the banners, up to three buttons and the threads. It
 * then updates both headers, sets paging and the spacer footer from data.total, and refreshes the
 * adapter. It writes the cache on every successful response and, unlike the first-load handler,
 * leaves contentView unchanged.
 */
package com.selritra.mgassistant.home;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.ui.cell.feed.RecommendItem;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Banner;

class RecommendRefreshHandler extends ApiCallback {

	final RecommendView owner;

	RecommendRefreshHandler(RecommendView recommendView) {
		owner = recommendView;
	}

	@Override
	public boolean onResponse(JSONObject response, int errorCode,
			String errorMsg, int flag, boolean isCache) {
		owner.listView.setPullRefreshEnable(true);
		owner.listView.stopRefresh(500);
		JSONArray JSONArray = null;
		int total = 0;
		if (errorCode == 0) {
			// A refresh always comes from the network, so every successful one is cached and
			// becomes what the next show2() renders.
			SettingsStore.getInstance().saveBytes("RecommendView_List_new",
					response.toString().getBytes(), false);
			// Clearing before parsing makes the refresh replace the list instead of extending it,
			// so with 30 threads back, the next load-more asks for page 2.
			owner.threads.clear();
			owner.bannerItems.clear();
			owner.buttonItems.clear();
			if (response != null) {
				JSONObject dataJsonObj = response.optJSONObject("data");

				if (dataJsonObj != null) {
					total = dataJsonObj.optInt("total");

					JSONArray = dataJsonObj.optJSONArray("lunbo_thread");
					if (JSONArray != null && JSONArray.length() > 0) {
						for (int i = 0; i < JSONArray.length(); i++) {
							SquareItem item = new SquareItem(JSONArray.optJSONObject(i));
							Banner banner = item.toArticleEntry();
							owner.bannerItems.add(banner);
						}
					}

					JSONArray = dataJsonObj.optJSONArray("button_info");
					if (JSONArray != null && JSONArray.length() > 0) {
						for (int i = 0; i < JSONArray.length(); i++) {
							// Only the first three button entries become RecommendItems.
							if (i < 3) {
								JSONObject o = JSONArray.optJSONObject(i);
								String title = o.optString("title");
								String pic = o.optString("pic");
								String url = o.optString("url");
								RecommendItem item = new RecommendItem();
								item.title = title;
								item.imageUrl = pic;
								item.url = url;
								owner.buttonItems.add(item);
							}
						}
					}

					JSONArray = dataJsonObj.optJSONArray("thread");
					if (JSONArray != null && JSONArray.length() > 0) {
						for (int i = 0; i < JSONArray.length(); i++) {
							SquareItem item = new SquareItem(JSONArray.optJSONObject(i));
							owner.threads.add(item);
						}
					}
				}
			}
		}

		// Runs on error too, so the headers are reset with their unchanged lists.
		owner.header.setData(owner.bannerItems);
		owner.recommendHeader.setData(owner.buttonItems);

		// Same paging rule as the other handlers: total 31 against 30 threads turns load-more on
		// and removes the spacer.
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

		// Attaches the adapter if no earlier response has done so; otherwise notifies it of the
		// new rows.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}

		return false;
	}
}
