/*
 * Describes one button of an app and round-trips it through JSON: the constructor reads the same
 * keys that toJson writes back, including a nested ButtonTip, and keeps the raw object in source.
 */
package com.selritra.service.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppButton {
	public int type;
	public String name = "";
    public String url = "";
	public long contentId;
	public String icon = "";
    public boolean hasNews = false;
	/**
	 * Defaults to one day before creation, since 24 * 3600 * 1000 is 86,400,000 ms.
	 */
	public long timestamp = System.currentTimeMillis() - 24 * 3600 * 1000;
	public ButtonTip tip = null;
    /**
     * Raw object from the constructor; toJson does not write it.
     */
    public JSONObject source;
	
	public AppButton() {}

	public AppButton(JSONObject json) {
		if (json != null) {
            source = json;

			type = json.optInt("type");
            name = json.optString("name");
            url = json.optString("url");
			contentId = json.optLong("content_id");
			icon = json.optString("icon");
            hasNews = json.optBoolean("has_news", false);
			// A reply without a timestamp falls back to the same one-day-earlier value.
			timestamp = json.optLong("timestamp", System.currentTimeMillis() - 24 * 3600 * 1000);
			JSONObject tipObj = json.optJSONObject("tip");
			if(tipObj != null){
				tip = new ButtonTip(tipObj);
			}
		}
	}
	
	/**
	 * 转成JSONObject
	 */
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", type);
			jsonObj.put("name", name);
			jsonObj.put("url", url);
			jsonObj.put("content_id", contentId);
			jsonObj.put("icon", icon);
            jsonObj.put("has_news", hasNews);
			jsonObj.put("timestamp", timestamp);
			// The tip key is written only when a tip is present, which matches the optional read
			// in the constructor.
			if(tip != null){
				jsonObj.put("tip", tip.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
}
