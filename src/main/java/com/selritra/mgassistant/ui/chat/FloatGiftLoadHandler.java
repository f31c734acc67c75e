/*
 * Parses a gift-list response into the gifts list of a GiftPackageView, then refreshes that view's
 * list, progress view and empty view. The data object holds an activity array and a libao array.
 * Entries from both go into one list, with activities first. The handler keeps no state of its own
 * beyond the view it writes into.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.log.AppLog;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FloatGiftLoadHandler extends StringResponseHandler {

	final GiftPackageView view;
	FloatGiftLoadHandler(GiftPackageView view) {
		this.view = view;
	}

	@Override
	public boolean onStringSuccess(String result, int statusCode,
			String errorMsg, int statusCode2, boolean isCache) {
		// Only status 0 replaces the list. On any other status the old entries stay, but the
		// adapter, progress view and empty view below are still updated.
		if (statusCode == 0) {
			AppLog.debug("FloatGiftPackageView", result);
			view.gifts.clear();
			try {
				// The list was cleared just before this, so a body that is not valid JSON leaves
				// it empty.
				JSONObject jsonObject = new JSONObject(result);
				JSONObject giftObj = jsonObject.optJSONObject("data");
				if (giftObj == null) {
					giftObj = new JSONObject();
				}
				JSONArray activities = giftObj.optJSONArray("activity");
				if (activities != null) {
					if (activities.length() > 0) {
						// With two activities and three libao entries the list holds five GiftInfo
						// objects. Their types are 1,1,2,2,2 and their indices 0,1,0,1,2, so the
						// index counts within its own array.
						for (int i = 0; i < activities.length(); i++) {
							JSONObject obj = activities.optJSONObject(i);
							// type 1: activity
							GiftInfo gift = new GiftInfo(obj, 1, i);
							view.gifts.add(gift);
						}
					}
				}
				JSONArray libaoes = giftObj.optJSONArray("libao");
				if (libaoes != null && libaoes.length() > 0) {
					for (int i = 0; i < libaoes.length(); i++) {
						JSONObject obj = libaoes.optJSONObject(i);
						// type 2: gift package
						GiftInfo gift = new GiftInfo(obj, 2, i);
						view.gifts.add(gift);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (view.listView.getAdapter() == null) {
			view.listView.setAdapter(view.adapter);
		} else {
			view.adapter.setItems(view.gifts);
			view.adapter.notifyDataSetChanged();
		}
		view.progressView.setVisibility(View.GONE);
		if (view.adapter.getCount() > 0) {
			view.emptyView.setVisibility(View.GONE);
		} else {
			view.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
