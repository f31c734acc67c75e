/*
 * Short form of an area read from JSON; checked is never set by the constructor, starts false and
 * is public for other code to set.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * 小区摘要
 */
public class AreaSummary {

	public int areaId = 0;
	public String icon = "";
	public String name = "";
	public long followNum = 0;
	public boolean checked = false; // 是否选中

	public AreaSummary(JSONObject json) {
		if (json != null) {
			areaId = json.optInt("area_id");
			icon = json.optString("icon");
			name = json.optString("name");
			followNum = json.optLong("follow_num");
		}
	}

}
