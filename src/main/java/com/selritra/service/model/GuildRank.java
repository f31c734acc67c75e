/*
 * Holds a guild's rank and member statistics read from JSON, including the unlogin member counts
 * for 7 and 30 days.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class GuildRank {
	public int rank = 0;
	public int memberCount = 0;
	public int newMemberCount = 0;
	public int markCount = 0;
	public int unloginMemberCount7Days=0;
	public int unloginMemberCount30Days=0;
	
	/**
	 * Null JSON keeps every count at 0, as do missing keys.
	 */
	public GuildRank(JSONObject json){
		if(json!=null){
			this.rank = json.optInt("rank");
			this.memberCount = json.optInt("member_count");
			this.newMemberCount = json.optInt("new_member_count");
			this.markCount = json.optInt("mark_count");
			this.unloginMemberCount7Days=json.optInt("unlogin_member_count_7days");
			this.unloginMemberCount30Days=json.optInt("unlogin_member_count_30days");
		}
	}
}
