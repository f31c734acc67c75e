/*
 * Replaces the owner's accounts with the first page of search results and shows the list. The list
 * is cleared before the result is checked, so a failed search shows an empty list together with
 * the empty view. The footer stays when the reply reports more pages than the requested one.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendSearchCallback extends JsonCallback {
	final FloatUserAddFriendView owner;

	FriendSearchCallback(FloatUserAddFriendView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String data, int resultId, String headers,
			int errorCode, boolean isCacheData) {
		// Ends any pending load-more state before the list is rebuilt.
		owner.resultList.finishLoading();
		owner.accounts.clear();
		if (resultId == 0) {
			JSONObject json;
			JSONArray accountArray;
			try {
				json = new JSONObject(data);
				JSONObject dataObj = json.optJSONObject("data");
				// A missing "data" is treated as an empty page, so the views below are still
				// updated.
				if (dataObj == null) {
					dataObj = new JSONObject();
				}
				int pages = dataObj.optInt("pages");
				if (pages > owner.page) {
					owner.resultList.addFooter();
				} else {
					owner.resultList.removeFooter();
				}
				accountArray = dataObj.optJSONArray("accounts");
				if (accountArray != null && accountArray.length() > 0) {
					for (int i = 0; i < accountArray.length(); i++) {
						UserInfo2 item = new UserInfo2();
						item.fromJson(accountArray.optJSONObject(i));
						owner.accounts.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (owner.resultList.getAdapter() == null) {
			owner.resultList.setAdapter(owner.accountAdapter);
		} else {
			owner.accountAdapter.notifyDataSetChanged();
		}
		// Loading ends on every path here, so the list is made visible each time and the empty
		// view shows only when the adapter count is 0.
		owner.loadingView.setVisibility(View.GONE);
		owner.resultList.setVisibility(View.VISIBLE);
		if (owner.accountAdapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
