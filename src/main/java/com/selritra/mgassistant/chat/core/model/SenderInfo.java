/*
 * Sender entity read from the keys id, nick_name, avatar and type. Missing keys give 0 or an empty
 * string.
 */
package com.selritra.mgassistant.chat.core.model;

import org.json.JSONObject;

/**
 * 类说明: 发送者实体信息
 */
public class SenderInfo {

	public long userId;
	public String nickName = "";
	public String avatar = "";
	public int userType;

	public SenderInfo() {

	}

	public SenderInfo(JSONObject obj) {
		if (obj != null) {
			userId = obj.optLong("id");
			nickName = obj.optString("nick_name");
			avatar = obj.optString("avatar");
			userType = obj.optInt("type");
		}
	}
}
