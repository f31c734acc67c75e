package com.selritra.service.model;

import java.util.List;

/**
 * A post of the square: a question, a picture post or a video, with its counts and the user's
 * marks on it. status 1 means not yet available, 2 removed; collectState 1 means collected.
 */
public class QuestionData {
	public String id = "";
	public String title = "";
	public String content = "";
	public String description = "";
	public String source = "";
	public String linkUrl = "";
	/** Picture URLs (Strings). */
	public List images;
	public List imageUrls;
	public VideoInfo video;
	public VideoInfo videoInfo;
	public String durationLabel = "";
	public int playCount = 0;
	public int likeCount = 0;
	public int commentCount = 0;
	public boolean liked = false;
	public boolean supported = false;
	public int collectState = 0;
	public int status = 0;
	/** Seconds since 1970. */
	public long createTime = 0;
}
