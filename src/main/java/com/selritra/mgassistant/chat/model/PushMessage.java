/*
 * Wraps one push JSON record. It keeps the raw object in json and parses the id, type, category, a
 * NotificationBody and the click action.
 */
package com.selritra.mgassistant.chat.model;

import org.json.JSONObject;

public class PushMessage {

	public int notifyId;

	public int msgType;

	public String category = "";

	public NotificationBody body;

	public boolean hasNew = true;

	public JSONObject json;

	public boolean seen = false;

	public String clickAction = "";

	public PushMessage() {
	}

	public PushMessage(JSONObject json) {
		this.json = json;
		if (json != null) {

			// notify_id wins over msg_id; with neither key, notifyId stays 0.
			if (json.has("notify_id")) {
				notifyId = json.optInt("notify_id");
			} else if (json.has("msg_id")) {
				notifyId = json.optInt("msg_id");
			}

			msgType = json.optInt("msg_type");

			category = json.optString("msg_category");

			// An absent hasNew reads as false. The default true therefore survives only with the
			// no-arg constructor or a null record.
			hasNew = json.optBoolean("hasNew");

			JSONObject jsonContent = json.optJSONObject("content");
			if (jsonContent != null) {
				body = new NotificationBody(jsonContent);
			}
			clickAction = json.optString("click_act");
		}
	}
}
