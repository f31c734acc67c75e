/*
 * Holds a process-wide cache of users keyed by uid, created lazily. A lookup that misses stores a
 * placeholder holding only the uid, so later lookups for that uid return the same object.
 */
package com.selritra.service.model;

import java.util.Hashtable;

public class UserCache
{
	/**
	 * Is volatile so that the double-checked creation in ensureCache publishes the built table to
	 * other threads.
	 */
	private static volatile Hashtable cache = null;

	/**
	 * Never returns null: it returns the cached object or a new placeholder with only uid set. The
	 * second lookup inside the lock stops two threads from each adding a placeholder.
	 */
	public static UserInfo2 getUser(int uid)
	{
		// Must run before any use of cache, which starts out null.
		ensureCache();

		UserInfo2 user = null;

		// The int uid is autoboxed to an Integer key.
		user = (UserInfo2) cache.get(uid);
		if (user == null)
		{
			synchronized (cache)
			{
				user = (UserInfo2) cache.get(uid);
				if (user == null)
				{
					user = new UserInfo2();
					user.uid = uid;
					cache.put(uid, user);// 即使返回null也要记录在缓存中
					findUser(uid);
				}
			}
		}

		return user;
	}

	public static UserInfo2 findUser(long uid)
	{
		return null;
	}

	/**
	 * Uses double-checked locking on the class, so the table is built once even when many threads
	 * call at the same time.
	 */
	private static void ensureCache()
	{
		if (cache == null)
		{
			synchronized (UserCache.class)
			{
				if (cache == null)
					cache = new Hashtable();
			}
		}
	}
}
