/*
 * Classifies a source JSON by which id keys it holds, choosing type and targetId.
 */
package com.selritra.mgassistant.chat.model;

import org.json.JSONObject;

public class NotificationSource {

	/**
	 * 来源类型 5:帖子 7:礼物 9:公会
	 * 
	 */
	public int type = 9;

	/**
	 * 帖子、公会或者礼物id
	 */
	public int targetId;

	/**
	 * 公会id 或 成员角色
	 */
	public int role = 0;

	public NotificationSource() {
	}

	public NotificationSource(JSONObject json) {
		if (json != null) {
			// This test must come first: a record with both ids counts as a gift, and role carries
			// guild_id. With none of the keys, type stays 9 and targetId stays 0.
			if (json.has("guild_id") && json.has("gift_id")) {
				targetId = json.optInt("gift_id");
				role = json.optInt("guild_id");
				type = 7;
			} else if (json.has("guild_id")) {// 公会
				targetId = json.optInt("guild_id");
				role = json.optInt("role", -1);
				type = 9;
			} else if (json.has("post_id")) {// 帖子
				targetId = json.optInt("post_id");
				type = 5;
			} else if (json.has("gift_id")) {// 礼物
				targetId = json.optInt("gift_id");
				type = 7;
			}
		}
	}
}
