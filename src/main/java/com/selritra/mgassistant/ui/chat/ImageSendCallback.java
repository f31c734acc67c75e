/*
 * Handles the reply to an image upload for a chat message. When the status is 0 and data.url is
 * non-empty, the URL becomes the message content and the message is sent on through
 * sendPubTextToServer with the same time, type and extra. Any other outcome sets style 2 and
 * records status 2 in ChatManager2.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ImageSendCallback extends JsonCallback {
	
	final ChatFragment outer;
	final ChatMessage message ;
	final long time ;
	final int type ;
	final int extra ;
	
	ImageSendCallback(ChatFragment outer , ChatMessage message , long time , int type , int extra){
		this.outer = outer ;
		this.message = message ;
		this.time = time ;
		this.type = type ;
		this.extra = extra ;
	}
	
	@Override
	public boolean onResponse(String body, int statusCode,
			String errorMessage, int responseFlag, boolean fromCache) {
		if (statusCode == 0) {
			if (body != null) {
				try {
					JSONObject root = new JSONObject(body);
					JSONObject data = root.optJSONObject("data");
					if (data != null) {
						String url = data.optString("url");
						// An empty URL or a null body is not sent; the send status becomes 2 and
						// is stored, as on upload failure.
						if (!StringUtil.isEmpty(url)) {
							message.content = url;
							outer.sendPubTextToServer(message, time, url, type , extra);
							// Returning here skips the failure marking below.
							return false;
						}
					}
				} catch (JSONException e) {
					// Malformed JSON falls through to the failure marking below.
					e.printStackTrace();
				}
			}
			message.textStyle = 2 ;
			ChatManager2.getInstance().updateStatus(time, 0, 2, "");
		}else {
			message.textStyle = 2 ;
			if (outer.adapter != null) {
				outer.adapter.notifyDataSetChanged();
			}
			ChatManager2.getInstance().updateStatus(time, 0, 2, "");
		}
		return false;
	}

}
