/*
 * Carries a code and payload to owner.callback.onResult, so the result arrives on whichever thread
 * runs it.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

class ResponseRunnable implements Runnable
{
	final ProfileResponseHandler owner;
	final int code;
	final JSONObject payload;
	ResponseRunnable(ProfileResponseHandler owner, int code, JSONObject payload)
	{ 
		this.owner = owner;
		this.code = code;
		this.payload = payload;
	}
	public void run()
	{
		owner.callback.onResult(code, payload);
	}
}
