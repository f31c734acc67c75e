/*
 * ServiceCallback posts this to service.handler once content parses, so callback.onResult gets the
 * code and payload there.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

class ServiceJsonRunnable implements Runnable
{
	final ServiceCallback owner;
	final int code;
	final JSONObject payload;
	ServiceJsonRunnable(ServiceCallback owner, int code, JSONObject payload)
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
