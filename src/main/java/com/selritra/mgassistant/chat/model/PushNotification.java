/*
 * Wraps a push record whose content is a post reply, keeping the raw JSON and parsing the content
 * into PostReplyContent.
 */
package com.selritra.mgassistant.chat.model;

import org.json.JSONObject;

public class PushNotification {

	public int notifyId;

	public int msgType;

	public PostReplyContent content;
	
	public JSONObject json;//原始的json数据

	public boolean visible = true;

	public boolean read = false;

	public PushNotification() {
	}

	public PushNotification(JSONObject json) {
		this.json = json;
		if (json != null) {

			// Same id rule as PushMessage: notify_id first, then msg_id, else 0.
			if (json.has("notify_id")) {
				notifyId = json.optInt("notify_id");
			} else if (json.has("msg_id")) {
				notifyId = json.optInt("msg_id");
			}

			msgType = json.optInt("msg_type");

			JSONObject jsonContent = json.optJSONObject("content");
			if (jsonContent != null) {
				content = new PostReplyContent(jsonContent);
			}
		}
	}

}
