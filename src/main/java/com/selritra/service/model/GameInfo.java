package com.selritra.service.model;

/**
 * A game as the other-version game pages show it: search results (icon, score, label, size), the
 * guess-your-game strip (gift count) and a game area's header (gameId, package).
 */
public class GameInfo {
	public int gameId;
	public String name = "";
	public String iconUrl = "";
	public String packageName = "";
	public String label = "";
	public String size = "";
	/** Out of ten. */
	public double score;
	public int giftCount;
}
