/*
 * Holds an image and a link URL read from a JSON object.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class Banner2
{
	public String img;
	public String url;
	public Banner2()
	{
	}

	public Banner2(JSONObject json)
	{
		if (json != null)
		{
			img = json.optString("img");
			url = json.optString("url");
		}
	}
}
