/*
 * Builds a chat user from a JSON record; a null record keeps the field initializers.
 */
package com.selritra.mgassistant.chat.model;

import org.json.JSONObject;

public class ChatUser {

	public long id;

	/**
	 * 用户昵称
	 */
	public String nickName = "";

	/**
	 * 用户头像
	 */
	public String avatar = "";

	/**
	 * 用户性别
	 */
	public int gender = 2;

	/**
	 * 用户类型
	 */
	public int userType = 1;

	public ChatUser() {
	}

	public ChatUser(JSONObject json) {
		if (json != null) {
			id = json.optLong("id");
			nickName = json.optString("nick_name");
			avatar = json.optString("avatar");

			// An absent type key gives 0, replacing the default 1, while gender keeps 2 when
			// absent.
			userType = json.optInt("type");
			gender = json.optInt("gender", 2);
		}
	}
}
