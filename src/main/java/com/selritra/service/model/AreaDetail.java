/*
 * Reads an area's detail from JSON, including two lists built from nested arrays: buttons as
 * ActionButton and actives as AreaActivity. is_see and is_edit are kept as raw ints rather than
 * booleans.
 */
package com.selritra.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小区详情
 */
public class AreaDetail {

	public String backgroundImage = ""; // 背景图片
	public String backgroundUrl = ""; // 背景图片链接地址
	public String icon = ""; // 小区图标
	public String areaName = ""; // 小区名称
	public int personNum = 0; // 人数
	public int postNum = 0; // 帖子数量
	public long areaId = 0;
	public int appId = 0;
    public int visible = 0;
    public int editable = 0;
	/**
	 * Stays null when the reply has no buttons array, but becomes an empty list when the array is
	 * empty; callers must handle both cases.
	 */
	public List buttons = null; // 主按钮
	public List activities = null; // 活动图标

	public AreaDetail(JSONObject json) {
		if (json != null) {
			// area_id is read as an int and widened into the long field.
			areaId = json.optInt("area_id");
			backgroundImage = json.optString("background_img");
			backgroundUrl = json.optString("background_url");
			icon = json.optString("icon");
			areaName = json.optString("area_name");
			personNum = json.optInt("person_num");
			postNum = json.optInt("post_num");
			appId = json.optInt("app_id");
            visible = json.optInt("is_see");
            editable = json.optInt("is_edit");

			JSONArray array = json.optJSONArray("buttons");
			if (array != null) {
				buttons = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.optJSONObject(i);
					// Array entries that are not objects are skipped, so the list can be shorter
					// than the array.
					if (jo != null) {
						ActionButton btn = new ActionButton(jo);
						buttons.add(btn);
					}
				}
			}

			// The JSON key is actives while the field is activities; this list follows the same
			// null-or-list rule as buttons.
			array = json.optJSONArray("actives");
			if (array != null) {
				activities = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.optJSONObject(i);
					if (jo != null) {
						AreaActivity act = new AreaActivity(jo);
						activities.add(act);
					}
				}
			}
		}
	}
}
