/*
 * Chat message entity. The JSON constructor fills it from a message object, and
 * SessionListCallback builds one per session entry.
 */
package com.selritra.mgassistant.chat.core.model;

import org.json.JSONObject;

/**
 * 类说明: 消息实体
 */
public class ChatMessage {
	public long msgId;
	public long targetId;
	public int msgType = 1;
	public String content = "";
	public int duration = 0;
	public long timeStamp = 0;
	public SenderInfo sender;

	public int status = 1;
	public int sendStatus;

	public String localPath = "";
	public String netPath = "";

	public ChatMessage() {

	}

	/**
	 * targetId comes from the caller, not the JSON.
	 */
	public ChatMessage(long targetId, JSONObject obj) {
		this.targetId = targetId;
		if (obj != null) {
			msgId = obj.optLong("msg_id");
			// A missing msg_type gives 0, overriding the field default of 1, while a missing
			// status keeps 1.
			msgType = obj.optInt("msg_type");
			content = obj.optString("content");
			duration = obj.optInt("duration");
			timeStamp = obj.optLong("time_stamp");
			// A missing or zero time_stamp becomes the current time in milliseconds.
			if (timeStamp == 0) {
				timeStamp = System.currentTimeMillis();
			}
			final JSONObject user = obj.optJSONObject("user");
			// With no "user" object, sender stays null.
			if (user != null) {
				sender = new SenderInfo(user);
			}
			status = obj.optInt("status", 1);
		}
	}
}
