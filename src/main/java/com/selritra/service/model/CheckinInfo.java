/*
 * Reads today's and tomorrow's award blocks and the list of check-in days from a JSON object. The
 * list is padded with -1 up to a multiple of seven entries.
 */
package com.selritra.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckinInfo
{
	public String todayAwardName="";//今天签到的奖励名称
	public int todayAwardType=0;//今天签到的奖励类型
	public int todayNum=0;//今天签到的奖励数量
	public String tomorrowAwardName="";
	public int tomorrowAwardType=0;
	public int tomorrowNum=0;
	public List checkinDays;//签到的日期，按7个一组补齐，补齐项为-1
	public CheckinInfo()
	{

	}

	public CheckinInfo(JSONObject json)
	{
		if (json != null)
		{
			JSONObject today= json.optJSONObject("today_award");
			if (today != null)
			{
				todayAwardName=today.optString("award_name");
				todayAwardType=today.optInt("award_type");
				todayNum=today.optInt("num");
			}

			JSONObject tomorrow=json.optJSONObject("tomorrow_award");
			if (tomorrow != null)
			{
				tomorrowAwardName=tomorrow.optString("award_name");
				tomorrowAwardType=tomorrow.optInt("award_type");
				tomorrowNum=tomorrow.optInt("num");
			}

			// Whenever the JSON is non-null the list exists, even if empty, so only a null JSON
			// leaves it null.
			checkinDays=new ArrayList();
			JSONArray checkinDaysArray=json.optJSONArray("checkin_days");
			if(checkinDaysArray!=null&&checkinDaysArray.length()>0){
				int len=checkinDaysArray.length();
				// Rounds up to the next multiple of 7: len 9 gives 9%7=2, (7-2)%7=5, so length 14
				// with five -1 entries; len 7 gives (7-0)%7=0, so no padding.
				int length=len+(7-len%7)%7;
				for(int i=0;i<length;i++){
					if(i<checkinDaysArray.length()){
						// Non-integer array items become 0 through optInt.
						checkinDays.add(checkinDaysArray.optInt(i));
					}else{
						checkinDays.add(-1);
					}
				}
			}
		}
	}
}
