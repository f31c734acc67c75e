/*
 * Parses one reply to a post, and builds the author from the flat "uid", "avatar" and "nickname"
 * keys.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public class ReplyInfo
{
	public int threadId;
	public int replyId;
	public UserInfo2 author;
	public String content;
	public long createTime;

	public ReplyInfo()
	{
	}

	/**
	 * With null JSON every field stays at its default, so author stays null; PostInfo can pass
	 * null for array elements that are not objects.
	 */
	public ReplyInfo(JSONObject json)
	{
		if (json != null)
		{
			threadId = json.optInt("tid");
			replyId = json.optInt("rid");
			String avatar = json.optString("avatar");
			String nickname = json.optString("nickname");
			long uid = json.optLong("uid");

			author = new UserInfo2();
			author.uid = uid;
			author.avatar = avatar;
			author.nickname = nickname;

			content = json.optString("content");
			createTime = json.optLong("ctime");
		}
	}
}
