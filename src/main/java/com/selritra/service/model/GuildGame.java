/*
 * Holds one guild game with its list of GuildGroup entries parsed from JSON, and converts itself
 * to an AppInfo2 carrying just id, name and icon.
 */
package com.selritra.service.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildGame{
	public int gameId = 0;
	public String name = "";
	public String icon = "";
	public int memberCount=0;
	public int giftCount=0;
	/**
	 * Not read from JSON; GuildInfo sets it after building each game.
	 */
	public int guildId = 0;
	public ArrayList groups;
	
	public GuildGame(){}
	
	public GuildGame(JSONObject json){
		if(json!=null){
			this.gameId = json.optInt("id");
			this.name = json.optString("name");
			this.icon = json.optString("icon");
			this.memberCount = json.optInt("member_count");
			this.giftCount = json.optInt("gift_count");
			
			// With JSON present, groups is always a list, possibly empty; via the no-arg
			// constructor or null JSON it stays null.
			groups = new ArrayList();
			JSONArray _array = json.optJSONArray("groups");
			if(_array!=null&&_array.length()>0){

				for(int i = 0;i<_array.length();i++){
					JSONObject _json = _array.optJSONObject(i);
					// Entries that are not JSON objects are skipped.
					if(_json!=null){
        				GuildGroup _group = new GuildGroup(_json);
        				groups.add(_group);
        			}
				}
			}
		}
	}
	
	public AppInfo2 toDownloadInfo(){
		AppInfo2 appInfo = new AppInfo2();
		appInfo.appIcon = icon;
		appInfo.appId = gameId;
		appInfo.appName = name;
		return appInfo;
	}
}
