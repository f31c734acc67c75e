/*
 * One activity entry of an area, read from JSON with image, link, title and type; missing keys
 * give empty strings or 0.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * 活动
 */
public class AreaActivity {
	public int type = 0;
	public String image = "";
	public String url = "";
	public String title = "";

	public AreaActivity(JSONObject json) {
		if (json != null) {
			image = json.optString("image");
			url = json.optString("url");
			title = json.optString("title");
			type = json.optInt("type");
		}
	}
}
