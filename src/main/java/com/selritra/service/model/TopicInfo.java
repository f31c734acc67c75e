/*
 * Parses a topic from JSON: counts, state and update time; an author built from flat keys; picture
 * URLs; game name and icon; and an optional video. TopicDetail extends this and relies on
 * updateTime being set here.
 */
package com.selritra.service.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicInfo
{

    public int topicId = 0;
    public int category;
    public String title;
    public String content;
    public UserInfo2 author;
    /**
     * Is allocated at declaration, so it is empty rather than null when there is no "pic" array.
     */
    public ArrayList pics = new ArrayList();
    public VideoInfo video;
    public String gameName;
    public String gameIcon;
    public String voice;
    public String duration;
    public int postCount;
    public int shares;
    public int recommends;
    public int state = 0;
    public long updateTime;
    /**
     * Is set from an integer key, true only when "isrecommend" is 1.
     */
    public boolean isRecommend;
    /**
     * Is not read by the JSON constructor and stays false unless set by code.
     */
    public boolean pinned = false;
    /**
     * Starts as true for the no-argument constructor, but the JSON constructor sets it to false
     * when "isHot" is missing.
     */
    public boolean isHot = true;
    /**
     * Defaults to the string "0", both here and when the "tags" key is missing.
     */
    public String tags = "0";

    public TopicInfo() {

    }

    public TopicInfo(JSONObject json)
    {
        if (json != null)
        {
            topicId = json.optInt("tid", 0);
            category = json.optInt("category", 0);
            title = json.optString("title");
            content = json.optString("content");
            postCount = json.optInt("postcnt");
            shares = json.optInt("shares");
            recommends = json.optInt("recommends");
            // Is in seconds; TopicDetail multiplies it by 1000 to build a Date.
            updateTime = json.optLong("utime", 0);
            state = json.optInt("state");

            String nickname = json.optString("nickname");
            long uid = json.optLong("uid", 0);
            String avatar = json.optString("avatar");
            // A fresh author is built whenever the JSON is non-null, so author is null only for
            // topics built without JSON.
            author = new UserInfo2();
            author.nickname = nickname;
            author.uid = uid;
            author.avatar = avatar;

            voice = json.optString("voice");
            duration = json.optString("duration");

            JSONArray jsonPics = json.optJSONArray("pic");
            if (jsonPics != null && jsonPics.length() > 0)
            {
                for (int i = 0; i < jsonPics.length(); i++)
                {
                    String url = jsonPics.optString(i);
                    pics.add(url);
                }
            }

            isRecommend = json.optInt("isrecommend") == 1 ? true : false;

            // Reads the top-level "name" and "icon" first; a nested "game" object, when present,
            // overrides both.
            gameName = json.optString("name");
            gameIcon = json.optString("icon");
            JSONObject jsonGame = json.optJSONObject("game");
            if (jsonGame != null)
            {
                gameName = jsonGame.optString("name");
                gameIcon = jsonGame.optString("icon");
            }

            JSONObject jsonVideo = json.optJSONObject("video");
            if (jsonVideo != null)
            {
                video = new VideoInfo(jsonVideo);
            }

            isHot = json.optBoolean("isHot", false);
            tags = json.optString("tags","0");
        }
    }
}
