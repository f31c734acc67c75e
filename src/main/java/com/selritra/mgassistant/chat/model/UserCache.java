/*
 * Process-wide map from a user id, held as a decimal string, to a ChatUser. Ids of zero or below
 * are never stored, and getUser returns null for them.
 */
package com.selritra.mgassistant.chat.model;

import java.util.HashMap;

public class UserCache {

	public static HashMap users = new HashMap();

	public static ChatUser getUser(long userId) {
		if (userId > 0) {
			return (ChatUser) users.get(String.valueOf(userId));
		} else {
			return null;
		}
	}

	public static void clearUsers() {
		users.clear();
	}

	public static void cacheUser(ChatUser user) {

		if (user != null && user.id > 0) {
			users.put(String.valueOf(user.id), user);
		}
	}

}
