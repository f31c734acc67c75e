package com.selritra.mgassistant.ui;

import com.selritra.service.model.Friend;

/**
 * One friend request: the applicant, their message, the status and the sender's uid.
 */
public class FriendApply {
	public Friend user;
	public String message;
	public int status;
	public long fromUid = 0;
}
