package com.selritra.service.model;

import java.util.List;

/**
 * A comment on an article, video or game, at its floor (position) in the thread, with its likes
 * and the first replies to it.
 */
public class CommentData {
	public long id = 0;
	public long userId = 0;
	public String userName = "";
	public String nickname = "";
	public String avatarUrl = "";
	public String content = "";
	public int floor = 0;
	/** Milliseconds since 1970. */
	public long time = 0;
	public int likeCount = 0;
	public boolean liked = false;
	public int replyCount = 0;
	/** The first replies, as the server sends them. */
	public List replies;
}
