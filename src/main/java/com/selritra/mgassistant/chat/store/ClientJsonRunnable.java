/*
 * ClientCallback posts this to service.handler, so run hands the code and parsed payload to
 * callback.onResult on that thread.
 */
package com.selritra.mgassistant.chat.store;

import org.json.JSONObject;

class ClientJsonRunnable implements Runnable
{
	final ClientCallback owner;
	final int code;
	final JSONObject payload;
	ClientJsonRunnable(ClientCallback owner, int code, JSONObject payload)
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
