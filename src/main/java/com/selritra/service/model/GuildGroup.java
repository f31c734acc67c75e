package com.selritra.service.model;

import org.json.JSONObject;

public class GuildGroup{
	public int groupId = 0;
	public String name = "";
	public int unreadCount = 0;
	public boolean exists = true;
	
	public GuildGroup(JSONObject json){
		if(json!=null){
			this.groupId = json.optInt("id");
			this.name = json.optString("name");
			this.unreadCount = json.optInt("unread_count");
			// exists defaults to true both without json and when the key is missing.
			this.exists = json.optBoolean("exists",true);
		}
	}
}
