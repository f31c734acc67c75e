/*
 * Holds one friend request: applicant, message, status and sender uid.
 */
package com.selritra.mgassistant.ui;

import com.selritra.service.model.UserInfo2;

public class FriendApply {
	public UserInfo2 user;
	public String message;
	public int status;
	public long fromUid = 0;
}
