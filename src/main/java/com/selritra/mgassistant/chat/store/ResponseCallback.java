/*
 * Result handler for requests; SocketManager.send stamps timestamp for its 5000 ms timeout check.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

public abstract class ResponseCallback
{
	public long timestamp = 0l;
	
	public abstract void onResult(int code, JSONObject data);
}
