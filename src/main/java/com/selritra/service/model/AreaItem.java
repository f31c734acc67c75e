/*
 * One area in a list, read from JSON. id comes from the caller rather than the JSON, so it is set
 * even when json is null.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * 小区
 */
public class AreaItem {
	public int id = 0;
	public long areaId = 0;
	public String name = "";
	public String icon = "";
	public long followNum = 0;
	public boolean visible = false;
	public float star = 0f;

	public AreaItem(JSONObject json, int id) {
		this.id = id;
		if (json != null) {
			areaId = json.optInt("area_id");
			name = json.optString("name");
			icon = json.optString("icon");
			followNum = json.optLong("follow_num");
			visible = json.optInt("is_see") == 1;
			// star is halved through a float, so 7 gives 3.5 and an absent key gives 0.
			float s = json.optInt("star");
			star = s / 2;
		}
	}
}
