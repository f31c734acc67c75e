/*
 * Handles the reply to a gift search started by GiftPackageSearchView.search. It replaces dataList
 * with the coupons under data.list, attaches or refreshes the adapter, sets paging and the
 * placeholders, and closes the keyboard.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackageSearchCallback extends JsonCallback {

	final GiftPackageSearchView owner;

	GiftPackageSearchCallback(GiftPackageSearchView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String url, int statusCode, String message,
			int Seq, boolean fromCache) {
		owner.listView.stopRefresh();

		if (statusCode == 0) {
			owner.dataList.clear();
			try {
				
				JSONObject jo = new JSONObject(url);
				// In search replies the array sits one level deeper than in the gift package
				// replies: the "list" array is inside a "data" object.
				jo = jo.optJSONObject("data");
				if (jo != null) {
					JSONArray dataArr = jo.optJSONArray("list");
					if ((dataArr != null) && (dataArr.length() > 0)) {
						for (int i = 0; i < dataArr.length();i++) {
							Coupon item = new Coupon(dataArr.optJSONObject(i));
							owner.dataList.add(item);
						}
					}
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}

		// Paging follows the total count after this reply: 30 or more turns pull loading on, and
		// fewer turns it off. Automatic loading keeps the value set in onInit.
		if (owner.dataList.size() >= 30) {
			owner.listView.setPullLoadEnable(true);
		} else {
			owner.listView.setPullLoadEnable(false);
		}
		// Exactly one of list, loading view and empty view is visible afterwards. After a failed
		// request, any earlier result is still shown.
		if (owner.dataList.size() > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			owner.loadingView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}
		// The keyboard is hidden after every reply, whatever its status.
		owner.hideKeyboard();
		return false;
	}

}
