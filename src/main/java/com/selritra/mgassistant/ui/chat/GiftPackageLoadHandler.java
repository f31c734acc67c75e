/*
 * Parses the user's own-gift response into GiftPackageView2.gifts as type 3 GiftInfo entries. It
 * then updates that view's list, loading view and empty view. It completes the load started in
 * GiftPackageView2.show2, which shows the loading view before the request.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackageLoadHandler extends StringResponseHandler {

	final GiftPackageView2 owner;

	GiftPackageLoadHandler(GiftPackageView2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onStringSuccess(String result, int statusCode,
			String errorMsg, int rawStatusCode, boolean isCache) {
		// A non-zero status keeps the list as it was. The loading view is still hidden, and the
		// empty view follows the adapter's current count.
		if (statusCode == 0) {
			owner.gifts.clear();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray giftObj = jsonObject.optJSONArray("data");
				if (giftObj != null && giftObj.length() > 0) {
					// The last GiftInfo argument is the position in the data array, for example 0,
					// 1 and 2 for three gifts.
					for (int i = 0; i < giftObj.length(); i++) {
						JSONObject obj = giftObj.optJSONObject(i);
						// type 3: the user's own gift
						GiftInfo gift = new GiftInfo(obj, 3,
								i);
						owner.gifts.add(gift);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.setItems(owner.gifts);
			owner.adapter.notifyDataSetChanged();
		}
		owner.loadingView.setVisibility(View.GONE);
		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
