/*
 * Holds one task read from a JSON object, where the reward amounts come from a nested "reward"
 * object.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class TaskInfo
{
	public int taskId;
	public String name;
	public int type = 0;
	public String description = "";
	public int limitLevel = 0;
	public int limitTimes = 0;
	public int eventParam = 0;
	public int completedCount = 0;
	public boolean completed = false;
	public int coin = 0;
	public int diamond = 0;
	public int exp = 0;
	/**
	 * Leaves name null, while the other fields start at 0, "" or false.
	 */
	public TaskInfo()
	{
	}

	public TaskInfo(JSONObject json)
	{
		if (json != null)
		{
			taskId = json.optInt("task_id", 0);
			name = json.optString("name");
			type = json.optInt("type", 0);
			description = json.optString("description");
			limitLevel = json.optInt("limit_level", 0);
			limitTimes = json.optInt("limit_times", 0);
			eventParam = json.optInt("event_param", 0);
			completedCount = json.optInt("completed_count", 0);
			// Is read as a JSON boolean with org.json coercion, separate from completedCount.
			completed = json.optBoolean("is_completed", false);

			JSONObject reward = json.optJSONObject("reward");
			// When "reward" is missing, the coin, diamond and exp values stay 0.
			if(reward != null){
				coin = reward.optInt("coin");
				diamond = reward.optInt("diamond");
				exp = reward.optInt("exp");
			}
		}
	}
}
