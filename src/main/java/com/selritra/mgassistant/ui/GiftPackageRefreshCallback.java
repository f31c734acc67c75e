/*
 * Rebuilds a GameGiftPackageView's dataList from the first page of coupons after the initial load,
 * a pull refresh or a retry. It then attaches or refreshes the adapter and picks which of the
 * list, loading view and empty view to show.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackageRefreshCallback extends JsonCallback {

	final GameGiftPackageView owner;

	GiftPackageRefreshCallback(GameGiftPackageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String url, int statusCode, String message,
			int Seq, boolean fromCache) {

		owner.listView.stopLoadMore(new int[0]);
		owner.listView.stopRefresh();

		if (statusCode == 0) {
			// The list is cleared only on status 0, so a failed refresh keeps the old items on
			// screen.
			owner.dataList.clear();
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

						// A full page of 30 turns on both pull loading and automatic loading for
						// the next page; 18 items, for example, turns both off. No items leaves
						// both unchanged.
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

		// The first reply attaches the adapter, since show2 only creates it.
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}

		// Exactly one of the three views ends up visible, chosen by whether any item is loaded,
		// including items kept from before a failed refresh.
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
