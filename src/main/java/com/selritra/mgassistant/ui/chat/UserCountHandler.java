/*
 * HTTP callback that writes a chat's user count and news flag into its ChatItem and redraws the
 * list.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserCountHandler extends JsonCallback{

	final MessageListView panel;
	final ChatItem info;

	UserCountHandler(MessageListView panel, ChatItem info) {
		this.panel = panel;
		this.info = info;
	}

	@Override
	public boolean onResponse(String response, int errType, String errMsg,
			int tag, boolean isPostThread) {
		// Only a response with errType 0 is parsed; on an error, nothing changes.
		if (errType == 0) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					JSONObject data = object.optJSONObject("data");
					if (data != null) {
						// Missing fields read as 0. For example,
						// {"data":{"user_count":12,"has_news":1}} gives content "12" and state 1,
						// while a missing has_news gives state 0.
						int count = data.optInt("user_count");
						int newState = data.optInt("has_news") == 1 ? 1 : 0;
						info.chat.content = "" + count;
						info.state = newState;
						if (panel.adapter != null) {
							panel.adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (JSONException e) {
				// A malformed body is logged and leaves the item unchanged.
				e.printStackTrace();
			}
		}
		// Always returns false, whatever the response.
		return false;
	}

}
