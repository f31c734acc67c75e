/*
 * Handles the friend-list response for FloatUserInfoView. On success it replaces owner.items with
 * one AppInfo2 per entry of the response's "data" array. It then attaches or refreshes the owner's
 * grid adapter, shows at most four friends, and writes the total into moreView.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.adapter.RelationAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListHandler extends JsonCallback {
	final FloatUserInfoView owner;

	FriendListHandler(FloatUserInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String response, int errorNo, String errorMsg, int type, boolean isCache) {
		if (errorNo == 0) {
			// The list is cleared before parsing, so an empty or malformed response leaves it
			// empty.
			owner.items.clear();

			try {
				JSONObject data = new JSONObject(response);

				JSONArray list = data.optJSONArray("data");

				if (list != null && list.length() > 0) {
					for (int i=0; i<list.length(); i++) {
						AppInfo2 cellItem = new AppInfo2(list.optJSONObject(i));

						owner.items.add(cellItem);
					}

					// The adapter is created once, bound to owner.items, so later responses show
					// through notifyDataSetChanged.
					if (owner.gridAdapter == null) {
						owner.gridAdapter = new RelationAdapter();

						owner.gridAdapter.setData(owner.items);
					}

					if (owner.gridView.getAdapter() == null) {
						owner.gridView.setAdapter(owner.gridAdapter);
					} else {
						owner.gridAdapter.notifyDataSetChanged();
					}

					owner.shownCount = owner.items.size();

					// For example, seven friends display four cells and the label reads "(7)".
					if (owner.shownCount > 4) {
						owner.gridAdapter.setDisplayCount(4);
					} else {
						owner.gridAdapter.setDisplayCount(owner.shownCount);
					}

					owner.moreView.setText("(" + owner.shownCount + ")");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Always returns false, whatever the outcome.
		return false;
	}
}
