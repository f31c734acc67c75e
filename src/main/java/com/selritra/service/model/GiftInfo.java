package com.selritra.service.model;

import org.json.JSONObject;

/**
 * A gift or activity row of the older gift lists (search results, a game's gifts, my gifts, the
 * float window's gift pages): what its page link, its icon and its claim state are. The claim
 * fields read the libao keys that Coupon reads.
 */
public class GiftInfo {
	public int id;
	/** 1 an activity, 2 a gift (libao), 3 one of my gifts: which list it came from. */
	public int type;
	/** Its place in the list it came from. */
	public int index;
	public String name = "";
	public String title = "";
	/** The page that shows it. */
	public String url = "";
	public String iconUrl = "";
	/** The user's code of it, if any. */
	public String code = "";
	/** 1 can book, 2 booked, 3 can claim, 4 claimed, 5 none left (as Coupon.state). */
	public int status;
	/** 1 while codes that others hold can be "tao"ed. */
	public int taohaoType;
	/** Seconds until the next "tao". */
	public int remainingTime;

	public GiftInfo() {
	}

	public GiftInfo(JSONObject json, int type, int index) {
		this.type = type;
		this.index = index;
		if (json != null) {
			id = json.optInt("id");
			name = json.optString("name");
			title = json.optString("title", name);
			url = json.optString("url");
			iconUrl = json.optString("icon");
			code = json.optString("code_name");
			status = json.optInt("state");
			taohaoType = json.optInt("tao_state");
			remainingTime = json.optInt("tao_left_time");
		}
	}
}
