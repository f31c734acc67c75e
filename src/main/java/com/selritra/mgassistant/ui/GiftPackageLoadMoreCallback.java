/*
 * Appends the next page of coupons to a GameGiftPackageView's dataList after a load-more request,
 * and decides whether paging stays on.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackageLoadMoreCallback extends JsonCallback {

	final GameGiftPackageView owner;

	GiftPackageLoadMoreCallback(GameGiftPackageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String url, int statusCode, String message,
			int Seq, boolean fromCache) {
		// Both indicators stop first, so the footer settles even when the request failed.
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore(new int[0]);
		
		if (statusCode == 0) {
			try {
				JSONObject jsObj = new JSONObject(url);
				if (jsObj != null) {
					JSONArray dataArr = jsObj.optJSONArray("data");
					if ((dataArr != null) && (dataArr.length() > 0)) {
						for (int i = 0; i < dataArr.length(); i++) {
							Coupon item = new Coupon(
									dataArr.optJSONObject(i));
							owner.dataList.add(item);
						}

						// A page of 30 or more means more may follow, so paging stays on; a
						// shorter page, say 12 items, turns it off. An empty or missing array
						// leaves the setting as it was.
						if (dataArr.length() >= 30) {
							owner.listView.setPullLoadEnable(true);
							owner.listView.setAutoLoadEnable(true);
						} else {
							owner.listView.setPullLoadEnable(false);
							owner.listView.setAutoLoadEnable(false);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The placeholders are left alone here, unlike in the refresh callback, because items are
		// already on screen.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}
		
		return false;
	}
}
