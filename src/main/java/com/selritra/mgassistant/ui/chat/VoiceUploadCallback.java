package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the voice upload reply; the uploaded URL becomes message.content before sendVoice is
 * called.
 */
class VoiceUploadCallback extends StringResponseHandler {

	final FloatChatView outer ;
	final ChatMessage message ;
	final long time ;
	final int type ;
	final int extra ;
	
	VoiceUploadCallback(FloatChatView outer , ChatMessage message , long time , int type , int extra){
		this.outer = outer ;
		this.message = message ;
		this.time = time ;
		this.type = type ;
		this.extra = extra ;
	}
	
	@Override
	public boolean onStringSuccess(String body, int statusCode,
			String errorMessage, int responseFlag, boolean paramBoolean) {
		if (statusCode == 0) {
			if (body != null) {
				try {
					JSONObject root = new JSONObject(body);
					JSONObject data = root.optJSONObject("data");
					// Missing data, an empty URL or a parse error leaves sendStatus untouched;
					// only a non-zero status code sets it to 2.
					if (data != null) {
						String url = data.optString("url");
						if (!StringUtil.isEmpty(url)) {
							message.content = url;
							outer.sendVoice(message, time, url, type ,extra);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else {
			message.sendStatus = 2 ;
			if (outer.chatAdapter != null) {
				outer.chatAdapter.notifyDataSetChanged();
			}
			ChatManager2.getInstance().updateStatus(time, 0, 2, "");
		}
		return false;
	}

}
