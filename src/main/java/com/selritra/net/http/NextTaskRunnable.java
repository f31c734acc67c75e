package com.selritra.net.http;

/**
 * Pool runnable: runs whichever task is at the head of the list when it starts.
 */
class NextTaskRunnable implements Runnable {
	final RequestManager manager;

	NextTaskRunnable(RequestManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.runNextTask();
	}
}
