/*
 * Holds one game demand entry parsed from JSON, with ids, counts, a flag and text content.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class GameDemand {
	public int demandId = 0;
	public int gameId = 0;
	public String name = "";
	public String icon = "";
	public int totalDemand = 0;
	public int isDemand = 0;
	public String content = "";
	
	public GameDemand(){}
	
	/**
	 * Null JSON keeps the defaults; missing numbers become 0 and missing strings empty.
	 */
	public GameDemand(JSONObject json){
		if(json!=null){
			this.demandId = json.optInt("id", 0);
			this.gameId = json.optInt("game_id", 0);
			this.name = json.optString("name");
			this.icon = json.optString("icon");
			this.totalDemand = json.optInt("total_demand");
			this.isDemand = json.optInt("is_demand");
			this.content = json.optString("content");
		}
	}
	
}
