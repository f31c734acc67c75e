/*
 * Holds a tag, a title and two URL strings read from a JSON object.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class LinkItem {

	public String tag = "";
	public String title = "";
	public String url = "";
	/**
	 * Comes from "link_url" and is kept apart from the "url" value.
	 */
	public String linkUrl = "";

	public LinkItem(JSONObject json){
		if(json != null)
		{
			tag = json.optString("tag");
			title = json.optString("title");
			url = json.optString("url");
			linkUrl = json.optString("link_url");
		}
	}
}
