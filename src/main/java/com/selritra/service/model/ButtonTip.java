/*
 * A button's tip, read from JSON and written back by toJson under the same keys text, url, time
 * and clickurl, with the raw object kept in source.
 */
package com.selritra.service.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按钮提示
 */
public class ButtonTip {
	public String text = "";
	public String url = "";
	public long time = 0;
    public String clickUrl = "";
    public JSONObject source;
	
	public ButtonTip() {}

	public ButtonTip(JSONObject json) {
		if (json != null) {
            source = json;

			text = json.optString("text");
			url = json.optString("url");
			time = json.optLong("time");
            // A missing clickurl keeps the field's empty default, which is passed as the fallback.
            clickUrl = json.optString("clickurl",clickUrl);
		}
	}
	
	/**
	 * 转成JSONObject
	 */
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
            jsonObj.put("text", text);
            jsonObj.put("url", url);	
            jsonObj.put("time", time);
            jsonObj.put("clickurl", clickUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
}
