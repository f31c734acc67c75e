/*
 * Holds one guild member parsed from JSON, converts it to a UserInfo2 with id, nickname, avatar
 * and sex, and maps its role number to a label.
 */
package com.selritra.service.model;

import com.selritra.app.AppBootstrap;

import org.json.JSONObject;

public class GuildMember {
	public long uid = 0;
	public String nickname = "";
	public String avatar = "";
	public int sex = 1;
	public int status = 0;
	public int role = 0;
	public long lastLoginTime = 0;
	public String postscript = "";
	
	public GuildMember(){}
	
	public GuildMember(JSONObject json){
		if(json!=null){
			this.uid = json.optLong("uid");
			this.nickname = json.optString("nickname");
			this.avatar = json.optString("avatar");
			this.sex = json.optInt("sex", 1);
			
			// Missing status gives -1 here, while the no-arg constructor leaves 0.
			this.status = json.optInt("status",-1);
			this.role = json.optInt("role");
			this.lastLoginTime = json.optLong("last_login_time");
			this.postscript = json.optString("postscript");
			
			// Any sex other than 1 or 2, such as 0 or 3, is reset to 1.
			if(sex!=1&&sex!=2){
				sex = 1;
			}
		}
	}
	
	public UserInfo2 toUserInfo(){
		UserInfo2 user = new UserInfo2();
		user.uid = this.uid;
		user.nickname = this.nickname;
		user.avatar = this.avatar;
		user.sex = this.sex;
		return user;
	}
	
	// role labels come from string resources
	public String getRoleName(boolean isGroupName){
		// Roles 0 and 3 give an empty label when isGroupName is true; roles outside 0 to 3 always
		// give an empty string.
		String result = "";
		switch (this.role) {
		    case 0:
		    result = isGroupName?"":AppBootstrap.getResourceString(2131231434);
		    break;
		    case 1:
		    result = AppBootstrap.getResourceString(2131231435);
	        break;
		    case 2:
		    result = AppBootstrap.getResourceString(2131231079);
	        break;
		    case 3:
		    result = isGroupName?"":AppBootstrap.getResourceString(2131231013);
	        break;
	        default:
		    break;
		}
		
		return result;
	}
}
