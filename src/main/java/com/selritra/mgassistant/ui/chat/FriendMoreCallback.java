/*
 * Appends the next page of friend search results to the owner's accounts list. It first ends the
 * list's loading state. It then adds or removes the load-more footer by comparing the reply's page
 * count with the requested page, and finally attaches or refreshes the adapter.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendMoreCallback extends JsonCallback {
	final FloatUserAddFriendView owner;

	FriendMoreCallback(FloatUserAddFriendView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String data, int resultId, String headers,
			int errorCode, boolean isCacheData) {
		owner.resultList.finishLoading();
		if (resultId == 0) {
			JSONObject json;
			JSONArray accountArray;
			try {
				json = new JSONObject(data);
				JSONObject dataObj = json.optJSONObject("data");
				// With no "data" object it returns before touching the adapter, so the list stays
				// as it was.
				if (dataObj == null) {
					return false;
				}
				int pages = dataObj.optInt("pages");
				// Example: pages 3 with page 2 keeps the footer; with page 3 the footer is
				// removed.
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
		return false;
	}

}
