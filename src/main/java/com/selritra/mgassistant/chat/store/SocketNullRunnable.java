/*
 * Posted by SocketCallback for empty or unparsable content; run gives callback the code and null.
 */
package com.selritra.mgassistant.chat.store;

class SocketNullRunnable implements Runnable
{
	final SocketCallback owner;
	final int code;
	SocketNullRunnable(SocketCallback owner, int code)
	{ 
		this.owner = owner;
		this.code = code;
	}
	public void run()
	{
		owner.callback.onResult(code, null);
	}
}
