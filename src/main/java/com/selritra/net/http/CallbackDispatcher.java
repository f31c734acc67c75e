/*
 * Moves request events from worker threads onto the Android main thread: each method wraps its
 * arguments in a notifier runnable and posts it to a Handler on the main Looper, which later calls
 * the listener.
 */
package com.selritra.net.http;

import android.os.Handler;
import android.os.Looper;

class CallbackDispatcher {
	final RequestManager manager;
	public ApiCallback listener;
	public String cacheKey;
	/**
	 * Read by ResultNotifier, which caches a byte response only when this is above zero.
	 */
	public int status;

	CallbackDispatcher(RequestManager manager) {
		this.manager = manager;
		this.cacheKey = "";
		this.status = 0;
		this.listener = null;
	}

	public void onProgress(int percent, long progress, long total) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ProgressNotifier(this, percent, progress, total));
	}

	public void onUploadProgress(int percent, long progress, long total) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new UploadProgressNotifier(this, percent, progress, total));
	}

	public void onResult(Object data, int statusCode, String errmsg,
			int requestCode) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ResultNotifier(this, data, statusCode, errmsg,
				requestCode));
	}
}
