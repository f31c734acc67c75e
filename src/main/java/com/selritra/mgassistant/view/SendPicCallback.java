/*
 * Finishes a private-chat image or audio send after ChatView2.sendPriMessage has uploaded the
 * file. A returned url becomes the message content and is sent as text through sendPubTextMessage,
 * keeping the stored row, type and duration. Any other outcome sets textStyle 2 and marks the row
 * at rowId failed with updatePriMessage.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

class SendPicCallback extends JsonCallback{


	final ChatView2 chatView;

	/**
	 * Local row from insertPriMessage; both the follow-up text send and a failure update address
	 * the stored message by this id.
	 */
	final long rowId;

	final ChatMessage message;

	final int type;
	
	/**
	 * type and duration go unchanged to the text send, so the message keeps its media type and
	 * length after the upload.
	 */
	final int duration;
    SendPicCallback(ChatView2 chatView,
            final ChatMessage item, final long rowId, final int type, final int duration){
    	this.chatView = chatView;
    	this.rowId = rowId;
    	this.message = item;
    	this.type = type;
    	this.duration = duration;
    }

	@Override
	public boolean onResponse(String response, int code, String error, int http_status_code,
			boolean flag) {
		// On success the uploaded URL replaces the local content and is sent as the message text.
		// A null body, bad JSON or an empty url marks the message failed like an upload failure.
		if (code == 0) {
			JSONObject content;
            try {
                if (response != null) {
                    content = new JSONObject(response);
                    JSONObject data = content.optJSONObject("data");
                    if (data != null) {
                        String url = data.optString("url");
                        if (!HtmlEntities.isEmptyOrNull(url)) {
                            message.content = url;
                            chatView.sendPubTextMessage(message, rowId, url, type, duration);
                            return false;
                        }
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
			message.textStyle = 2;
			MessageManager.getInstance().updatePriMessage(rowId,0L, 2,"");
		} else {
			message.textStyle = 2;
			if (chatView.adapter != null)
				chatView.adapter.notifyDataSetChanged();
			MessageManager.getInstance().updatePriMessage(rowId,0L, 2,"");
		}
		return false;
	}			
}
