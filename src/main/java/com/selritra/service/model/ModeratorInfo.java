package com.selritra.service.model;

/**
 * A moderator of a game area as the moderator list shows them.
 */
public class ModeratorInfo {
	public long userId = 0;
	public String nickname = "";
	public String avatarUrl = "";
	public int level = 0;
}
