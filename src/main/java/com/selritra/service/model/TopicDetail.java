/*
 * Extends the topic model with view count and first-picture size, and derives month, day and
 * weekday from the update time that the parent constructor has parsed.
 */
package com.selritra.service.model;

import java.util.Date;

import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.util.DateTimeUtils;

public class TopicDetail extends TopicInfo
{
    public int views = 0;
    public int firstPicWidth = 0;
    public int firstPicHeight = 0;
    public int month = 0;
    public int day = 0;
    public int weekday = 0;

    public TopicDetail(JSONObject json)
    {
        // Must run first, since the date fields below rely on updateTime being set by the parent.
        super(json);
        if (json != null)
        {
            views = json.optInt("views", 0);
            firstPicWidth = json.optInt("first_pic_width");
            firstPicHeight = json.optInt("first_pic_height");
            // The update time is in seconds, so it is multiplied by 1000L for Date; when it is 0
            // or missing, month, day and weekday stay 0.
            if (updateTime > 0){
                Date date = new Date(updateTime * 1000L);
                month = DateTimeUtils.getMonth(date);
                day = DateTimeUtils.getDayOfMonth(date);
                weekday = DateTimeUtils.getWeekdayIndex(date);
                Logger.logInfo("topic_date","month = "+month + "  day = "+day+"  week = "+weekday);
            }
        }
    }
}
