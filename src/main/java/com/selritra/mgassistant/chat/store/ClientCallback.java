package com.selritra.mgassistant.chat.store;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.mgassistant.push.SioCallbackStub;
import com.selritra.util.HtmlEntities;

/**
 * Logs every result, then turns it into a callback on service.handler's thread. Empty content
 * or content that fails to parse gives a null payload.
 */
class ClientCallback extends SioCallbackStub
{
	final MessageManager service;
	final ResponseCallback callback;
	ClientCallback(MessageManager service, ResponseCallback callback)
	{
		this.service = service;
		this.callback = callback;
	}
	@Override
	public void onSioResult(int code, String content)
	{
		Logger.logInfo("push", "client callback");
		if (HtmlEntities.isEmptyOrNull(content))
		{
			service.handler.post(new ClientNullRunnable(this, code));
		}
		else
		{
			try
			{
				JSONObject payload = new JSONObject(content);				
				service.handler.post(new ClientJsonRunnable(this, code, payload));
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				service.handler.post(new ClientNullRunnable(this, code));
			}
		}
	}
}
