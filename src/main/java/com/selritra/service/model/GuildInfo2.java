/*
 * Holds a guild summary that is filled in place from JSON after construction.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class GuildInfo2
{
	/**
	 * Is not set by fillFromJson and keeps whatever the caller stores.
	 */
	public int count = 0;
	public int total = 0;
	public String icon = "";
	public String name = "";
    public boolean editable = false;
	public int userCount;

	/**
	 * Can be called again to overwrite the values; a null object leaves every field unchanged.
	 */
	public void fillFromJson(JSONObject json){
		if(json != null){
			total = json.optInt("total");
			icon = json.optString("icon");
			name = json.optString("name");
			userCount = json.optInt("users");
            // Is true only when "edit" is exactly 1; a missing key or any other value gives false.
            editable = json.optInt("edit", 0) == 1;
		}
	}

}
