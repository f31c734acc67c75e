/*
 * Handles the reply to a voice upload for a chat message. With status 0 and a non-empty data.url,
 * it sends the message on through sendPubTextToServer with its time, type and extra. With any
 * other status it sets style 2, refreshes the adapter and records status 2 in ChatManager2.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the voice upload reply; the uploaded URL becomes message.content before sendPubTextToServer is
 * called.
 */
class VoiceUploadCallback extends JsonCallback {

	final ChatFragment outer ;
	final ChatMessage message ;
	final long time ;
	final int type ;
	final int extra ;
	
	VoiceUploadCallback(ChatFragment outer , ChatMessage message , long time , int type , int extra){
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
			// Under status 0, a null body, bad JSON or an empty url sends nothing and marks
			// nothing, so the message keeps its current style.
			if (body != null) {
				try {
					JSONObject root = new JSONObject(body);
					JSONObject data = root.optJSONObject("data");
					if (data != null) {
						String url = data.optString("url");
						if (!StringUtil.isEmpty(url)) {
							message.content = url;
							outer.sendPubTextToServer(message, time, url, type ,extra);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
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
