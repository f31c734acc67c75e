/*
 * Holds a video's type, URL, duration and thumbnail, and keeps a reference to the JSON object it
 * was read from.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class VideoInfo
{
	/**
	 * Starts at 2 for the no-argument constructor, but the JSON constructor gives 0 when "type" is
	 * missing.
	 */
	public int type = 2;
	public String url = "";
	public double duration = 0;
	public String thumb = "";

	public JSONObject json;

	public VideoInfo()
	{
	}

	/**
	 * Requires a non-null object, since there is no null check before the reads.
	 */
	public VideoInfo(JSONObject json)
	{
		this.json = json;
		type = json.optInt("type");
		url = json.optString("url");
		// A missing "duration" gives NaN through optDouble, not 0.
		duration = json.optDouble("duration");
		thumb = json.optString("thumb");
	}
}
