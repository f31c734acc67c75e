/*
 * Models an app with its buttons and recommend block, read from JSON and written back by toJson.
 * copyFrom merges a fresh copy into this one and uses getButtonTimestamp to carry each button's
 * timestamp over by type before taking the new list. Subscription state is not stored here; it is
 * kept in FloatConfig under appId.
 */
package com.selritra.service.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.service.logic.FloatConfig;

public class AppInfo2 {
	public int appId;
	public String appName = "";
	public String appIcon = "";
	public String packageName = "";
	/**
	 * List of AppButton; it stays null when the reply has no buttons array or an empty one, and
	 * toJson then writes an empty array.
	 */
	public ArrayList buttons;
    /**
     * Starts true, but the JSON constructor makes it true only when isHot is 1.
     */
    public boolean hot = true;
	
	public String detailUrl = "";
	public int playerCount;
	public String recommendText = "";
	public int recommendTime = 0;
	public int recommendType = 0;
	public String recommendUrl = "";
	
	public JSONObject source;
	
	public AppInfo2() {
	}

	public AppInfo2(JSONObject json) {
		if (json != null) {
			source = json;
			
			appId = json.optInt("app_id", 0);
			appName = json.optString("app_name");			
			packageName = json.optString("package_name");
			appIcon = json.optString("app_icon");
			hot = json.optInt("isHot", 0) == 1;
			JSONArray jsonArray = json.optJSONArray("buttons");
			// Entries that are not objects still add an AppButton built from null, which keeps its
			// defaults.
			if (jsonArray != null && jsonArray.length() > 0) {
				buttons = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					AppButton button = new AppButton(jsonArray.optJSONObject(i));
					buttons.add(button);
				}
			}
			
			playerCount = json.optInt("player_count", 0);
			detailUrl = json.optString("detail_url");
			// The recommend fields keep their defaults when the block is absent.
			JSONObject reObject = json.optJSONObject("recommend");
			if (reObject != null) {
				recommendUrl = reObject.optString("url");
				recommendText = reObject.optString("text");
				recommendTime = reObject.optInt("time", 0);
				recommendType = reObject.optInt("type", 0);
			}
		}
	}
	
	/**
	 * 读取按钮中某个类型的时间戳
	 */
	public long getButtonTimestamp(int type){
		long ret = 0;
		if(buttons != null && buttons.size() > 0){
			for(int i = 0 ; i < buttons.size(); i++){
				if(((AppButton)buttons.get(i)).type == type){
					ret = ((AppButton)buttons.get(i)).timestamp;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 转成JSONObject
	 */
	public JSONObject toJson() {
		// Always writes detail_url, player_count and a nested recommend object, even when empty,
		// so the JSON constructor can read the output back.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("app_id", appId);
			jsonObj.put("app_name", appName);
			jsonObj.put("package_name", packageName);
			jsonObj.put("app_icon", appIcon);
            jsonObj.put("isHot", hot ? 1 : 0);
			jsonObj.put("detail_url", detailUrl);
			
			JSONArray array = new JSONArray();
			if(this.buttons != null && this.buttons.size() > 0){
				for(int i = 0; i < this.buttons.size(); i++){
					array.put(((AppButton)this.buttons.get(i)).toJson());
				}
			}
		    jsonObj.put("buttons", array);
			jsonObj.put("player_count", playerCount);
		    JSONObject recommend = new JSONObject();
		    recommend.put("text", recommendText);
		    recommend.put("time", recommendTime);
		    recommend.put("type", recommendType);
		    recommend.put("url", recommendUrl);
		    jsonObj.put("recommend", recommend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	

	/**
	 * Copies the scalar fields but not source. It then sets each incoming button's timestamp to
	 * the one this object's current list holds for the same type, and adopts the incoming list
	 * itself, so the other object's buttons are changed and shared. The lookup must run before
	 * this.buttons is replaced. For example, an old type 2 at 500 with incoming types 2 and 5
	 * gives 500 and 0. With no incoming buttons, the list becomes a new empty one.
	 */
	public void copyFrom(AppInfo2 another) {
		appId = another.appId;
		appName = another.appName;	
		appIcon = another.appIcon;
        hot = another.hot;
		packageName = another.packageName;
		playerCount = another.playerCount;
		recommendText = another.recommendText;
		recommendTime = another.recommendTime;
		recommendType = another.recommendType;
		recommendUrl = another.recommendUrl;
		detailUrl = another.detailUrl;
		if(another.buttons != null && another.buttons.size() > 0){
			for(int i = 0; i < another.buttons.size(); i++){				
				long timestamp = getButtonTimestamp(((AppButton)another.buttons.get(i)).type);				
				((AppButton)another.buttons.get(i)).timestamp = timestamp;
			}
			this.buttons = another.buttons;
		}else{
			this.buttons = new ArrayList();
		}
	}

	/**
	 * Stores visibility in FloatConfig keyed by appId, inverted, so subscribed means not hidden.
	 */
	public void setSubscribed(boolean subscribed) {
		FloatConfig.getInstance().setItemHidden(appId, !subscribed);
	}
	
	/**
	 * Reads FloatConfig's visibility for appId, so appId must already be set.
	 */
	public boolean isSubscribed() {
		return FloatConfig.getInstance().isItemVisible(appId);
	}
}
