/*
 * Handles the first load of the recommend list, whether it arrives from the network or is replayed
 * from the cached JSON by RecommendView.show2(). On success it clears and refills the owner's
 * banners from lunbo_thread, up to three buttons from button_info and threads from thread. It then
 * pushes banners and buttons to the two headers and sets paging from data.total. Last, it attaches
 * or refreshes the adapter and hides contentView.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.ui.cell.feed.RecommendItem;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Banner;

class RecommendInitHandler extends ApiCallback {

	final RecommendView owner;

	RecommendInitHandler(RecommendView view) {
		owner = view;
	}

	@Override
	public boolean onResponse(JSONObject response, int errorCode,
			String errorMsg, int flag, boolean isCache) {
		// Runs for every response, errors included, so the pull-to-refresh spinner never stays
		// stuck.
		owner.listView.setPullRefreshEnable(true);
		owner.listView.stopRefresh(500);
		JSONArray JSONArray = null;
		int total = 0;

		// On error the lists keep their content and total stays 0. Paging and the spacer footer
		// are then left as they were.
		if (errorCode == 0) {
			// a response replayed from the cache is not written back
			if (!isCache) {
				// Stored under the key show2() reads, so the next show can render from this
				// response without a network request.
				SettingsStore.getInstance().saveBytes("RecommendView_List_new",
						response.toString().getBytes(), false);
			}

			// All three lists are cleared before parsing, so a successful response without a data
			// object leaves them empty.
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
							// Entries past the third are skipped, e.g. five button_info entries
							// yield three RecommendItems.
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

		owner.header.setData(owner.bannerItems);
		owner.recommendHeader.setData(owner.buttonItems);

		// Example: total 45 with 30 threads loaded turns load-more on and drops the spacer; total
		// 30 with 30 loaded turns it off and puts the spacer back.
		if (total > owner.threads.size()) {
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
			try {
				// footerAdded tracks whether footerView is in the list, so it is never removed
				// twice or added twice.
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

		// show2() creates the adapter but never attaches it, so the first response handled here
		// attaches it.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}
		owner.contentView.setVisibility(View.GONE);
		return false;
	}
}
