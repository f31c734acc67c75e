package com.selritra.service.model;

/**
 * A badge a user can earn: its names, icons (full, second, small, logo), level and whether the
 * user has it.
 */
public class BadgeData {
	public String title = "";
	public String name = "";
	public String desc = "";
	public String description = "";
	public String iconUrl = "";
	public String secondIconUrl = "";
	public String smallIconUrl = "";
	public String logoUrl = "";
	public int level = 0;
	/** The badge is at its highest level. */
	public boolean maxLevel = false;
	/** The user has earned it. */
	public boolean obtained = false;
}
