/*
 * A community entry read from JSON. libao_num, is_hot and is_recommend stay ints, while is_see
 * becomes a boolean that is true only at 1.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * 社区
 */
public class Community {

	public int id = 0;
	public String icon = "";
	public String name = "";
	public int followNum = 0;
	public int hot = 0; // 是否热门
	public int giftNum = 0; // 礼包数量
	public int recommended = 0; // 是否推荐
	public String feedTitle = "";
	public String feedUrl = "";
    public boolean visible = false;

	public Community(JSONObject json) {
		if (json != null) {
			id = json.optInt("id");
			icon = json.optString("icon");
			name = json.optString("name");
			followNum = json.optInt("follow_num");
			hot = json.optInt("is_hot");
			giftNum = json.optInt("libao_num");
			recommended = json.optInt("is_recommend");
            visible = json.optInt("is_see",0) == 1;
			// The title and link stay empty when chose_feed is absent.
			JSONObject feedObj = json.optJSONObject("chose_feed");
			if (feedObj != null) {
				feedTitle = feedObj.optString("title");
				feedUrl = feedObj.optString("url");
			}
		}
	}
}
