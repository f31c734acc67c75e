/*
 * Posted by ServiceCallback for empty or unparsable content; run reports the code with null.
 */
package com.selritra.mgassistant.chat.store;

class ServiceNullRunnable implements Runnable
{
	final ServiceCallback owner;
	final int code;
	ServiceNullRunnable(ServiceCallback owner, int code)
	{ 
		this.owner = owner;
		this.code = code;
	}
	public void run()
	{
		owner.callback.onResult(code, null);
	}
}
