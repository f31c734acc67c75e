package com.selritra.mgassistant.model;

/**
 * An entry of the recommend square: a picture with title, texts, counts, a badge flag and the
 * link it opens. A negative count means the entry has none to show.
 */
public class RecommendSquareItem {
	public String title = "";
	public String subtitle = "";
	public String description = "";
	public String summary = "";
	public String imageUrl = "";
	public String linkUrl = "";
	public int likeCount = -1;
	public int commentCount = -1;
	public boolean showBadge = false;
}
