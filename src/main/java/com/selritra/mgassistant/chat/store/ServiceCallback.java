package com.selritra.mgassistant.chat.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.push.SioCallbackStub;
import com.selritra.util.HtmlEntities;

/**
 * Turns a raw string result into a callback on service.handler's thread. Empty or null content
 * gives a null payload, and so does content that fails to parse.
 */
class ServiceCallback extends SioCallbackStub
{
	final MessageManager service;
	final ResponseCallback callback;
	ServiceCallback(MessageManager service, ResponseCallback callback)
	{
		this.service = service;
		this.callback = callback;
	}
	@Override
	public void onSioResult(int code, String content)
	{
		if (HtmlEntities.isEmptyOrNull(content))
		{
			service.handler.post(new ServiceNullRunnable(this, code));
		}
		else
		{
			try
			{
				JSONObject payload = new JSONObject(content);				
				service.handler.post(new ServiceJsonRunnable(this, code, payload));
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				service.handler.post(new ServiceNullRunnable(this, code));
			}
		}
	}
}
