/*
 * Holds one check-in entry read field by field from a JSON object, with missing keys falling back
 * to org.json defaults.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class CheckinRecord
{
	public String date;
	public int status;
	public String message;
	public String num;
	public String thumb;
	public String note;
	public long award;
	public int awardType;
	public int signId;

	public CheckinRecord()
	{
	}

	public CheckinRecord(JSONObject json)
	{
		if (json != null)
		{
			date = json.optString("date");
			status = json.optInt("status");
			message = json.optString("message");
			// The count is kept as a string here, while award is read as a long.
			num = json.optString("num");
			thumb = json.optString("thumb");
			note = json.optString("note");
			award = json.optLong("award");
			awardType = json.optInt("award_type");
			// A missing "signid" gives 0.
			signId = json.optInt("signid", 0);
		}
	}
}
