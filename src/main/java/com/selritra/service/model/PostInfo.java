/*
 * Parses one forum post from JSON, with the author folded in from flat top-level keys, its picture
 * URLs, its nested replies and an optional video. The lists and the author are created when the
 * field is declared, so even a post built from null JSON has a non-null author and empty lists.
 */
package com.selritra.service.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostInfo
{

    public int threadId;
    public int postId;
    public String content = "";
    public long createTime;
    public UserInfo2 author = new UserInfo2();
    public ArrayList pics = new ArrayList();
    /**
     * Stays null unless the JSON has a "video" object.
     */
    public VideoInfo video;
    public int supportCount;
    public boolean supported = false;
    public int replyCount;
    public ArrayList replies = new ArrayList();
    public String floor = "";

    public PostInfo()
    {
    }

    public PostInfo(JSONObject json)
    {
        if (json != null)
        {
            threadId = json.optInt("tid");
            postId = json.optInt("pid");
            content = json.optString("content");
            createTime = json.optLong("ctime");

            long uid = json.optLong("uid");
            String avatar = json.optString("avatar");
            String nickname = json.optString("nickname");
            // The author fields are flat in the post JSON ("uid", "avatar", "nickname") and are
            // copied onto the author object that already exists.
            author.avatar = avatar;
            author.uid = uid;
            author.nickname = nickname;

            JSONArray jsonPics = json.optJSONArray("pic");
            if (jsonPics != null && jsonPics.length() > 0)
            {
                for (int i = 0; i < jsonPics.length(); i++)
                {
                    // Each element is read with optString, so a non-string element becomes its
                    // string form or "".
                    String url = jsonPics.optString(i);
                    pics.add(url);
                }
            }

            replyCount = json.optInt("replycnt");
            // The key is spelled "replys"; replyCount is read on its own and is not checked
            // against the size of this array.
            JSONArray jsonReplies = json.optJSONArray("replys");
            if (jsonReplies != null && jsonReplies.length() > 0)
            {
                for (int i = 0; i < jsonReplies.length(); i++)
                {
                    JSONObject reply = jsonReplies.optJSONObject(i);
                    // A non-object element gives null here, which ReplyInfo turns into an empty
                    // reply with a null author.
                    ReplyInfo replyInfo = new ReplyInfo(reply);
                    replies.add(replyInfo);
                }
            }

            floor = json.optString("floor");
            JSONObject jsonVideo = json.optJSONObject("video");
            if (jsonVideo != null)
            {
                video = new VideoInfo(jsonVideo);
            }
            supportCount = json.optInt("support_cnt");
            // Is true only when "is_support" equals 1.
            supported = json.optInt("is_support") == 1;
        }
    }
}
