/*
 * Runnable posted on the main thread that forwards one upload progress report (percent, bytes
 * written and body size) to the listener's upload callback.
 */
package com.selritra.net.http;

class UploadProgressNotifier implements Runnable {
	final CallbackDispatcher owner;
	final int progress;
	final long transferred;
	final long total;

	UploadProgressNotifier(CallbackDispatcher owner, int progress,
			long transferred, long total) {
		this.owner = owner;
		this.progress = progress;
		this.transferred = transferred;
		this.total = total;
	}

	public void run() {
		this.owner.listener.onUploadProgress(this.progress, this.transferred,
				this.total);
	}
}
