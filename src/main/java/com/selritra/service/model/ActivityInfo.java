/*
 * Turns a JSON object describing an activity into public fields, with defaults when keys are
 * missing. The constructor also splits the content text on "&" into TextSegment objects, and each
 * segment is typed by whether it contains "#". Nothing else in the class depends on call order.
 */
package com.selritra.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.selritra.util.HtmlEntities;

/**
 * Keeps segments null unless the JSON constructor sees non-empty content, so callers must check
 * for null before iterating.
 */
public class ActivityInfo
{
	public String name;
	public String bgImage;
	public String icon;
	public String content;
	public int num = 0;
	public long beginTime = 0;
	public long endTime = 0;
	public int status = 0;
	public String url = "";
	public List segments;

	public ActivityInfo()
	{
	}

	public ActivityInfo(JSONObject json)
	{
		if (json != null)
		{
			name = json.optString("name");
			bgImage = json.optString("bgimg");
			icon = json.optString("icon");
			content = json.optString("content");
			num = json.optInt("num", 0);
			beginTime = json.optLong("begin_time", 0);
			endTime = json.optLong("end_time", 0);
			status = json.optInt("status", 0);
			url = json.optString("url");

			if (!HtmlEntities.isEmptyOrNull(content))
			{
				segments = new ArrayList();
				// String.split drops trailing empty strings, so "a&b&" gives two pieces, while
				// "a&&b" keeps an empty middle piece.
				String[] strsSegments = content.split("&");
				for (int i = 0; i < strsSegments.length; i++)
				{
					TextSegment seg = new TextSegment();

					// Every '#' in a piece is removed and the piece gets type 1; for example
					// "x&#y#&z" gives "x" (0), "y" (1), "z" (0).
					if (strsSegments[i].contains("#"))
					{
						seg.type = 1;
						seg.text = strsSegments[i].replace("#", "");
					}
					else
					{
						seg.type = 0;
						seg.text = strsSegments[i];
					}
					segments.add(seg);
				}
			}
		}
	}
}
