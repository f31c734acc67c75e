/*
 * Holds one banner read from a JSON object, including its position and display time range.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class Banner {
	public long bannerId;
	public int position;
	public String title;
	public String url;
	public String bannerImg;
	public long beginTime;
	public long endTime;
	public String icon;
	public String description;
	
	public Banner(){}
	
	/**
	 * Null JSON keeps the defaults; missing keys give 0 or an empty string through optLong, optInt
	 * and optString.
	 */
	public Banner(JSONObject json){
		if(json!=null){
			this.bannerId = json.optLong("id");
			this.position = json.optInt("position");
			this.title = json.optString("title");
			this.url = json.optString("url");
			this.bannerImg = json.optString("banner_img");
			this.beginTime = json.optLong("begin_time");
			this.endTime = json.optLong("end_time");
			this.icon = json.optString("icon");
			this.description = json.optString("description");
		}
	}
}
