/*
 * Holds one activity entry read from a JSON object by its constructor.
 */
package com.selritra.service.model;

import org.json.JSONObject;

	public class Activity2{
	public int activityId;
	public String tagText="";
	public String labelText="";
	public String title;
	public String url;
	public String thumb;
	public long beginTime;
	public long endTime;
	public int status;
	public String icon;
	public String description;
	
	public Activity2(){}
	
	/**
	 * A null object leaves every field at its default; otherwise missing keys give 0 or an empty
	 * string, and tagText and labelText are never read from JSON, so they stay empty.
	 */
	public Activity2(JSONObject json){
		if(json!=null){
			this.activityId = json.optInt("id");
			this.title = json.optString("title");
			this.url = json.optString("url");
			this.thumb = json.optString("thumb");
			this.beginTime = json.optLong("begin_time");
			this.endTime = json.optLong("end_time");
			this.status = json.optInt("status");
			this.icon = json.optString("icon");
			this.description = json.optString("description");
		}
	}
}
