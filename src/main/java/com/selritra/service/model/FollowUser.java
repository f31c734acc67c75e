package com.selritra.service.model;

/**
 * A user or game the user follows, with its follow and fan counts; checked marks it in edit mode.
 */
public class FollowUser {
	public long id = 0;
	public String nickname = "";
	public String name = "";
	public String avatar = "";
	public String iconUrl = "";
	public int followCount = 0;
	public int fansCount = 0;
	public boolean checked = false;
}
