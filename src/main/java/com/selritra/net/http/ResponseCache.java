/*
 * Process-wide singleton that maps a request key to a pair of body bytes and expiry time in
 * milliseconds. Every access is synchronized, and get removes an entry once it has expired.
 */
package com.selritra.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of response bodies, each kept for the number of seconds it was put with.
 */
class ResponseCache {
	private static ResponseCache instance;
	private final Map<String, Object[]> entries = new HashMap<String, Object[]>();

	static synchronized ResponseCache getInstance() {
		if (instance == null) {
			instance = new ResponseCache();
		}
		return instance;
	}

	static String buildKey(String url, RequestParams params) {
		return RequestManager.appendParams(url, params);
	}

	static String buildKey(String url, RequestParams params, byte[] body) {
		String key = buildKey(url, params);
		// The body follows the key after "#", so requests to one URL with different bodies are
		// cached apart.
		return body == null ? key : key + "#" + new String(body);
	}

	synchronized byte[] get(String key) {
		Object[] entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		if (System.currentTimeMillis() > (Long) entry[1]) {
			entries.remove(key);
			return null;
		}
		return (byte[]) entry[0];
	}

	synchronized void put(String key, byte[] data, int seconds) {
		// Example: an entry put at time t with seconds 60 expires once the clock passes t + 60000.
		entries.put(key, new Object[] { data, System.currentTimeMillis() + seconds * 1000L });
	}
}
