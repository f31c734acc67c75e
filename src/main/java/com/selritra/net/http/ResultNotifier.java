/*
 * Delivers a finished request's outcome on the main thread. With debugging on, it logs the payload
 * and may store byte results in ResponseCache, then hands the data, code, message and request id
 * to the listener.
 */
package com.selritra.net.http;

import com.selritra.log.Logger;
import com.selritra.util.HtmlEntities;

import java.io.File;

class ResultNotifier implements Runnable {
	final CallbackDispatcher owner;
	final Object data;
	final int code;
	final String message;
	final int requestId;

	ResultNotifier(CallbackDispatcher owner, Object data, int code,
			String message, int requestId) {
		this.owner = owner;
		this.data = data;
		this.code = code;
		this.message = message;
		this.requestId = requestId;
	}

	public void run() {
		if (RequestManager.debugEnabled) {
			if (this.data != null)
				if ((this.data instanceof byte[])) {
					Logger.logInfo("http", "errcode:" + this.code + ";errmsg:"
							+ this.message + ";DATA:"
							+ new String((byte[]) this.data));
					// The cache write sits inside the debugEnabled branch and needs a non-empty
					// key and a positive status.
					if ((!HtmlEntities.isEmptyOrNull(this.owner.cacheKey))
							&& (this.owner.status > 0))
						ResponseCache.getInstance().put(this.owner.cacheKey,
								(byte[]) this.data, this.owner.status);
				} else if ((this.data instanceof File)) {
					Logger.logInfo("http", "errcode:" + this.code + ";errmsg:"
							+ this.message + ";DATA:" + ((File) this.data).getName());
				}
		}
		// The trailing false separates these deliveries from cache hits, which pass true.
		this.owner.listener.onResult(this.data, this.code, this.message,
				this.requestId, false);
	}
}
