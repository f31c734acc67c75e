/*
 * Holds one square entry parsed from JSON and converts it into the Activity2 or Banner models. The
 * JSON constructor reads every field with opt getters, so missing keys give empty strings and
 * zero, except the two counters, which fall back to -1. hot is true only when ishot equals 1.
 */
package com.selritra.mgassistant.home;

import com.selritra.service.model.Activity2;
import com.selritra.service.model.Banner;

import org.json.JSONObject;

public class SquareItem {
	
	/**
	 * These defaults apply only to the no-argument constructor, because the JSON constructor
	 * overwrites every field.
	 */
	public int type = 1;
	public String title = "";
	public String description = "";
	public String startTime = "";
	public String endTime = "";
	public String picUrl = "";
	public int viewCount = -1;
	public int recommendCount = -1;
	public String forumName = "";
	public String subtitle = "";
	public String url = "";
	public String forumUrl = "";
	public boolean hot = false;
	public int status = 0;
	
	public SquareItem(){}
	
	public SquareItem(JSONObject json) {
		type = json.optInt("type");
		title = json.optString("title");
		description = json.optString("description");
		hot = json.optInt("ishot") == 1;
		picUrl = json.optString("pic");
		recommendCount = json.optInt("recommends", -1);
		viewCount = json.optInt("views", -1);
		startTime = json.optString("start_time");
		endTime = json.optString("end_time");
		url = json.optString("url");
		forumName = json.optString("forum_name");
		forumUrl = json.optString("forum_url");
		subtitle = json.optString("subtitle");
		status = json.optInt("status");
	}
	
	public Activity2 toFeedEntry() {
		Activity2 entry = new Activity2();
		entry.title = title;
		// The status is shifted up by one, so 0 becomes 1 and 1 becomes 2.
		entry.status = status + 1;
		entry.icon = picUrl;
		entry.thumb = picUrl;
		entry.description = description;
		entry.url = url;
		// A start_time of " 123 " becomes 123, and an empty or non-numeric one becomes 0.
		entry.beginTime = seconds(startTime);
		entry.endTime = seconds(endTime);
		return entry;
	}
	
	/**
	 * Times come as strings of Unix seconds; anything else counts as 0.
	 */
	private static long seconds(String time) {
		try {
			return Long.parseLong(time.trim());
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * The picture URL serves as both banner image and icon; the counters, forum fields and times
	 * are not carried over.
	 */
	public Banner toArticleEntry() {
		Banner banner = new Banner();
		banner.title = title;
		banner.url = url;
		banner.bannerImg = picUrl;
		banner.icon = picUrl;
		banner.description = description;
		return banner;
	}
}
