package com.selritra.service.model;

/**
 * A member of a game area who was silenced (gagged), why, for how long, and when.
 */
public class GagInfo {

	/** The silenced user as the list shows them. */
	public static class GagUser {
		public long uid = 0;
		public String nickname = "";
		public String avatarUrl = "";
	}

	private GagUser user = new GagUser();
	private String reason = "";
	private String detail = "";
	/** Seconds since 1970 when the gag was set. */
	private Long gagTime = Long.valueOf(0);
	/** Seconds since 1970 of the member's last change. */
	private Long time = Long.valueOf(0);

	public GagUser getUser() {
		return user;
	}

	public String getReason() {
		return reason;
	}

	public String getDetail() {
		return detail;
	}

	public Long getGagTime() {
		return gagTime;
	}

	public Long getTime() {
		return time;
	}
}
