/*
 * Posted by ClientCallback for empty or unparsable content; run reports the code with a null
 * payload.
 */
package com.selritra.mgassistant.chat.store;

class ClientNullRunnable implements Runnable
{
	final ClientCallback owner;
	final int code;
	ClientNullRunnable(ClientCallback owner, int code)
	{ 
		this.owner = owner;
		this.code = code;
	}
	public void run()
	{
		owner.callback.onResult(code, null);
	}
}
