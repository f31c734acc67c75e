/*
 * Builds a chat message model from one server JSON record, tagged with the chat it belongs to.
 * Missing keys fall back to org.json defaults. A null record leaves every field except chatId at
 * its initializer. The constructor never sets extraText, extraUrl or textStyle.
 */
package com.selritra.mgassistant.chat.model;

import android.graphics.Color;

import com.selritra.util.HtmlEntities;

import org.json.JSONObject;

public class ChatMessage {

	public long msgId;

	/**
	 * 消息类型
	 */
	public int type = 1;

	/**
	 * 消息内容
	 */
	public String content = "";

	public long chatId;

	public long timeStamp = 0;

	public ChatUser user;

	/**
	 * 消息状态
	 */
	public int status = 1;

	/**
	 * 持续时间
	 */
	public int duration = 0;

	/**
	 * 附加信息
	 */
	public String extraText = "";

	public String extraUrl = "";

	public int fontColor = 0;
	
	public int textStyle;

	public ChatMessage() {
	}

	public ChatMessage(long chatId, JSONObject json) {
		this.chatId = chatId;

		if (json != null) {
			msgId = json.optLong("msg_id");
			// A record without msg_type yields 0 here, not the field's default 1.
			type = json.optInt("msg_type");
			content = json.optString("content");
			duration = json.optInt("duration");
			timeStamp = json.optLong("time_stamp");

			// A missing or zero time_stamp is replaced by the local clock in milliseconds.
			if (timeStamp == 0) {
				timeStamp = System.currentTimeMillis();
			}

			JSONObject userInfo = json.optJSONObject("user");
			if (userInfo != null) {
				user = new ChatUser(userInfo);
			}

			status = json.optInt("status", 1);

			try {

				String color = json.optString("font_color");
				if (!HtmlEntities.isEmptyOrNull(color)) {
					// Color.parseColor throws on unknown names or bad hex, and the catch turns
					// that into 0, as an empty value does; e.g. "#FF0000" gives 0xFFFF0000.
					fontColor = Color.parseColor(color);
				} else {
					fontColor = 0;
				}
			} catch (Exception e) {
				fontColor = 0;
			}

		}
	}
}
