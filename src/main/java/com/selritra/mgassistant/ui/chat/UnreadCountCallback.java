/*
 * Fills in the public chat row that MessageView placed on top once the chat room info arrives.
 * data.user_count becomes the row's displayed count and data.has_news sets its unread state, then
 * the adapter is redrawn.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.net.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UnreadCountCallback extends JsonCallback {

	final MessageView messageView;
	final ChatItem message;
	
	UnreadCountCallback(MessageView _messageView, ChatItem _message) {
		super();
		messageView = _messageView;
		message = _message;
	}

	@Override
    public boolean onResult(String response, int statusCode, String statusMessage, int startIndex, boolean isMore) {
		try {
			// A non-zero status leaves the row with its starting count of "0" and its current
			// state.
			if (statusCode == 0) {
				JSONObject json = new JSONObject(response);
				if (json != null) {
					JSONObject data = json.optJSONObject("data");
					if (data != null) {
						int userCount = data.optInt("user_count");
						int has_news = data.optInt("has_news");
						boolean hasNews = has_news==1 ? true : false;
						message.chat.content = userCount+"";
						// has_news 1 gives state 1; any other value, including a missing key,
						// gives 0.
						message.state = (hasNews == false) ? 0 : 1;
						if (messageView.messageAdapter != null) {
							messageView.messageAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} catch (JSONException e) {
			// A response that is not valid JSON is only logged, and the row keeps its earlier
			// values.
			e.printStackTrace();
		}
		return false;
    }
}
