/*
 * Builds one activity item from JSON, reading the common fields first and then type-specific ones
 * chosen by the type argument.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class ActivityItem {
	public int type;
	public String itemId;
	public String name;
	public String description;
	public String icon;
	public String url;
	public String deadline;
	public String count;
	public int leftCount;
	public String code;
	public boolean isFree;
	
	public ActivityItem(JSONObject json,int type, int is_free){
		// With null JSON even type stays 0 and all fields keep their defaults.
		if(json==null){
			return;
		}
		
		this.type = type;
		this.itemId = json.optString("id");
		this.name = json.optString("name");
		this.description = json.optString("description");
		this.icon = json.optString("icon");
		this.url = json.optString("url");
		
		// Type 1 reads deadline, type 2 reads count, left_count and the is_free argument, type 3
		// reads code; any other type keeps only the common fields.
		if(this.type == 1){
			this.deadline = json.optString("deadline");
		} else if(this.type == 2){
			this.count = json.optString("count");
			this.leftCount = json.optInt("left_count");
			if (is_free == 0) {
				this.isFree = true;
			} else {
				this.isFree = false;
			}
		} else if(this.type == 3){
			this.code = json.optString("code");
		}
	}
	
}
