/*
 * Holds one main button of an area, read from JSON; a null object leaves every default, and
 * missing keys read as 0 or an empty string.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * 按钮
 */
public class ActionButton {
	public int type = 0;
	public String name = "";
	public String url = "";
	public Long contentId = 0L;
	public String icon = "";

	public ActionButton(JSONObject json) {
		if (json != null) {
			type = json.optInt("type");
			name = json.optString("name");
			url = json.optString("url");
			contentId = json.optLong("content_id");
			icon = json.optString("icon");
		}
	}

}
