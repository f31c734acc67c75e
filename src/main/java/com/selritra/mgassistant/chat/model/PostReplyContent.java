/*
 * Parses a post-reply record: the post and reply ids, the reply text and picture list from the
 * nested reply_content object, the reply time, and the replying user via UserInfo2.fromJson.
 * reply_type defaults to 1.
 */
package com.selritra.mgassistant.chat.model;

import com.selritra.service.model.UserInfo2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论回复
 * 
 */
public class PostReplyContent {

	/**
	 * 帖子id
	 */
	public int postId;

	/**
	 * 帖子标题
	 */
	public String postTitle;

	/**
	 * 回复id
	 */
	public int replyId;

	/**
	 * 回复内容
	 */

	public String replyText = "";

	/**
	 * 回复图片
	 */
	public ArrayList<String> pictures = new ArrayList<String>();

	/**
	 * 回复时间
	 */
	public long replyTime;

	/**
	 * 回复用户
	 */
	public UserInfo2 replyUser;

	/**
	 * 回复内容的类型
	 */
	public int replyType = 1;

	public PostReplyContent() {
	}

	public PostReplyContent(JSONObject json) {
		if (json != null) {

			postId = json.optInt("post_id");
			// The no-arg constructor leaves postTitle null; here an absent key gives an empty
			// string.
			postTitle = json.optString("post_title");
			replyId = json.optInt("reply_id");

			JSONObject replyContent = json.optJSONObject("reply_content");
			// Without reply_content, replyText stays empty and pictures stays an empty list.
			if (replyContent != null) {

				replyText = replyContent.optString("text");

				JSONArray pictruteArray = replyContent.optJSONArray("pictures");
				if (pictruteArray != null && pictruteArray.length() > 0) {
					for (int i = 0; i < pictruteArray.length(); i++) {
						// Each element is added in its string form, so the list keeps the array's
						// length and order.
						pictures.add(pictruteArray.optString(i));
					}
				}
			}

			replyTime = json.optLong("reply_time");

			JSONObject user = json.optJSONObject("reply_user");
			if (user != null) {
				UserInfo2 userInfo = new UserInfo2();
				userInfo.fromJson(user);
				replyUser = userInfo;
			}

			replyType = json.optInt("reply_type", 1);
		}
	}
}
