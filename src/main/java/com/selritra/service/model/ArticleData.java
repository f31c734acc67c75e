package com.selritra.service.model;

import java.util.List;

/**
 * A news article, picture set or video of the news feed. type and mediaType tell which
 * (1 an article with a tag, 3 a video); favorite 1 means the user keeps it.
 */
public class ArticleData {
	public long id = 0;
	public long feedId = 0;
	public int categoryId = 0;
	public int type = 0;
	public int mediaType = 0;
	public String title = "";
	public String summary = "";
	public String source = "";
	public String url = "";
	public String tag = "";
	public String tags = "";
	public String cover = "";
	public String coverUrl = "";
	/** Seconds since 1970. */
	public long publishTime = 0;
	public int duration = 0;
	public int viewCount = 0;
	public int favorite = 0;
	/** Picture URLs (Strings). */
	public List photos;
	public VideoInfo video;
}
