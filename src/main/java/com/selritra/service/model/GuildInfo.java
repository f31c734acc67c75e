/*
 * Holds a guild's profile, counts and the user's role parsed from JSON, along with its group,
 * chairman and games, each built by its own model class.
 */
package com.selritra.service.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildInfo{
	public int guildId = 0;
	public String name = "";
	public String background = "";
	public String avatar = "";
	public String intro = "";
	public String recruitMsg="";
	public UserInfo2 chairman;
	public GuildGroup group;
	public String notice = "";
	public String prefix="";
	public int level=0;
	public int upperCount=0;
	public int memberCount=0;
	public int giftCount=0;
	public int markCount=0;
	public int role = 0; //role of the user
	/**
	 * Starts empty so games is non-null even when the JSON lacks the array.
	 */
	public ArrayList games = new ArrayList();
	
	public GuildInfo(){}
	
	public GuildInfo(JSONObject json){
		if(json!=null){
			this.guildId = json.optInt("id");
			this.name = json.optString("name");
			this.avatar = json.optString("avatar");
			this.notice = json.optString("notice");
			this.background = json.optString("background");
			this.intro = json.optString("intro");
			this.recruitMsg =json.optString("recruit_msg");
			this.prefix = json.optString("prefix");
			this.level=json.optInt("level");
			this.upperCount=json.optInt("upper_count");
			this.memberCount=json.optInt("member_count");
			this.giftCount=json.optInt("gift_count");
			this.markCount=json.optInt("mark_count");
			this.role = json.optInt("role");
			
			
			// group and chairman stay null when their objects are absent.
			JSONObject groupJson = json.optJSONObject("group");
			if(groupJson!=null){
				this.group = new GuildGroup(groupJson);
			}
			
			JSONObject chiaman = json.optJSONObject("chairman");
			if(chiaman!=null){
				// Filled by UserInfo2.fromJson rather than by a JSON constructor.
				this.chairman = new UserInfo2();
				this.chairman.fromJson(chiaman);
			}
			
			JSONArray jsonArray = json.optJSONArray("games");
			if(jsonArray!=null){
				games = new  ArrayList();
				for(int i = 0;i<jsonArray.length();i++){
					// Each element is cast to JSONObject; a null element still yields a GuildGame
					// with default fields.
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					GuildGame _g = new GuildGame(obj);
					// GuildGame doesn't read a guild id, so each game is stamped with this guild's
					// id here.
					_g.guildId = this.guildId;
					games.add(_g);
				}
			}
		}
	}
}
