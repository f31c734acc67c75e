/*
 * Counts pending friend requests in a listFriendRequests reply and records the count and its
 * change on the owning AccountManager, then saves the count and posts an event.
 */
package com.selritra.service.logic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.JsonCallback;

class FriendCountCallback extends JsonCallback {

	final AccountManager owner;

	FriendCountCallback(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResult(String result, int errCode, String errMsg,
			int requestId, boolean isCache) {
		if (errCode == 0) {
			try {
				JSONObject jobj = new JSONObject(result);
				JSONArray data = jobj.optJSONArray("data");
				// A missing or empty array skips the update, so the stored counts keep their old
				// values.
				if (data != null && data.length() > 0) {
					int count = 0;
					for(int i = 0; i < data.length(); i++) {
						JSONObject item = data.optJSONObject(i);
						long uid = item.optLong("from_uid");
						int status = item.optInt("status");
						// 只统计别人发来的、未处理的请求
						if(uid != AccountManager.getInstance().getUserId() 
								&& status == 0) {
							count++;
						}
					}
					// Delta is new minus old, e.g. 3 pending before and 5 now gives +2, and 1 now
					// gives -2.
					owner.friendCountDelta = count - owner.friendCount;
					owner.friendCount = count;
					owner.friendCount = Math.max(owner.friendCount, 0);
					owner.saveFriendCount();

					EventBus.getInstance().postEvent(
							8197, 0, 0, Integer.valueOf(0));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
