/*
 * Rebuilds the gift list of a GiftPackageView from a server response and updates which of its
 * panels is visible. Entries from the "activity" and "libao" arrays under "data" go into the
 * view's shared items list. Then the view's adapter is created or refreshed. Either the list or
 * the empty panel is shown, and the keyboard is hidden.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.GiftPackageAdapter;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.GiftInfo;

class ActivityListCallback extends StringResponseHandler {
	final GiftPackageView activityView;
	ActivityListCallback(GiftPackageView activityView) {
		this.activityView = activityView;
	}

	@Override
	public boolean onStringSuccess(String response, int errcode, String errmsg,
			int timestamp, boolean noop) {
		if (errcode == 0) {
			// The list is cleared only on success. A nonzero errcode keeps the previous items, but
			// the adapter refresh and visibility update below still run.
			this.activityView.items.clear();
			try {
				JSONObject json = new JSONObject(response);
				// getJSONObject throws when "data" is missing, which lands in the catch with the
				// list already empty. A throw later on keeps the entries added so far.
				JSONObject dataa = json.getJSONObject("data");
				JSONArray hoduongArray = dataa.optJSONArray("activity");
				if (hoduongArray != null && hoduongArray.length() > 0) {
					for (int i = 0; i < hoduongArray.length(); i++) {
						// "activity" entries are tagged 1 and "libao" entries 2, each with its
						// index inside its own array. Activities come first in the combined list.
						GiftInfo giftInfo = new GiftInfo(hoduongArray.optJSONObject(i), 1, i);
						this.activityView.items.add(giftInfo);
					}
				}
				JSONArray libaoArray = dataa.optJSONArray("libao");
				
				if (libaoArray != null && libaoArray.length() > 0) {
					for (int i = 0; i < libaoArray.length(); i++) {
						GiftInfo giftInfo = new GiftInfo(libaoArray.optJSONObject(i), 2, i);
						this.activityView.items.add(giftInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The first response creates the adapter and attaches it; later responses hand the same
		// list to the adapter again and notify it.
		if (activityView.adapter == null) {
			activityView.adapter = new GiftPackageAdapter();
			activityView.adapter.setItems(this.activityView.items);
			this.activityView.listView.setAdapter(activityView.adapter);
		} else {
			activityView.adapter.setItems(activityView.items);
			activityView.adapter.notifyDataSetChanged();
		}

		// The count comes from the adapter, so it reflects the list just set; the loading panel is
		// hidden either way.
		if (activityView.adapter.getCount() > 0) {
			this.activityView.nullView.setVisibility(View.GONE);
			this.activityView.loadingView.setVisibility(View.GONE);
			this.activityView.listView.setVisibility(View.VISIBLE);
		} else {
			this.activityView.loadingView.setVisibility(View.GONE);
			this.activityView.listView.setVisibility(View.GONE);
			this.activityView.nullView.setVisibility(View.VISIBLE);
		}
		
		this.activityView.hideKeyboard();
		return false;
	}

}
