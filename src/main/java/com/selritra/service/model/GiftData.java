package com.selritra.service.model;

/**
 * A gift as the other-version game pages show it: the hot and game-area gift cells, the related
 * gifts of a game (title, count, value) and the recommended gift of an area header.
 */
public class GiftData {
	public int id;
	public String name = "";
	public String title = "";
	public String description = "";
	public String iconUrl = "";
	/** 0 a gift to grab; its status tells grabbed (1) from not yet (0). */
	public int type;
	public int status;
	public int remainCount;
	public int count;
	public int value;
	/** Start time in milliseconds. */
	public long time;
}
