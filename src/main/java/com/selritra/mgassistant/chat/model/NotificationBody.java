/*
 * Parses a notification's title, detail, timestamp and icon from JSON, and builds a
 * NotificationSource only when a source object is present.
 */
package com.selritra.mgassistant.chat.model;

import org.json.JSONObject;

public class NotificationBody {

	/**
	 * 通知标题
	 */
	public String title = "";

	/**
	 * 通知详情
	 */
	public String detail = "";

	/**
	 * 通知时间戳
	 */
	public long timestamp = 0;

	/**
	 * 通知图标
	 */
	public String icon = "";

	public NotificationSource source;

	public NotificationBody() {
	}

	public NotificationBody(JSONObject json) {
		if (json != null) {
			title = json.optString("title");
			detail = json.optString("detail");
			timestamp = json.optLong("timestamp");
			icon = json.optString("icon");

			// source stays null when the key is absent or its value is not an object.
			JSONObject jsonSource = json.optJSONObject("source");
			if (jsonSource != null) {
				source = new NotificationSource(jsonSource);
			}
		}
	}
}
