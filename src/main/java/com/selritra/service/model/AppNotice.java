/*
 * Holds a notice read from JSON: an optional user, a description, and a message, link and expiry
 * from a nested button object. The user's id, name, type and avatar are copied into a new
 * UserInfo2, and user stays null when the reply has no user object.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class AppNotice {
	public UserInfo2 user;
	public String description = "";
	
	public String message = "";
	public String url = "";
	public long expireTime;
	
	public AppNotice() {
	}

	public AppNotice(JSONObject json) {
		if (json != null) {
			JSONObject userObj = json.optJSONObject("user");
			if(userObj != null){
				user = new UserInfo2();
				user.uid = userObj.optLong("id", 0);
				user.nickname = userObj.optString("name");
				user.type = userObj.optInt("type", 0);
				user.avatar = userObj.optString("avatar");
			}
			
			description = json.optString("description");
			
			JSONObject button = json.optJSONObject("button");
			if(button != null){
				message = button.optString("message");
				url = button.optString("url");
				// expire reads as 0 when absent, and all three fields keep their defaults without
				// a button object.
				expireTime = button.optLong("expire", 0);
			}
		}
	}

}
