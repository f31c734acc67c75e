/*
 * Ends the official list's refresh state without reloading; OfficialMessageView.onRefresh posts it
 * after one second.
 */
package com.selritra.mgassistant.view.message;

class OfficialStopRefreshRunnable implements Runnable {

	final OfficialMessageView owner;

	OfficialStopRefreshRunnable(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
	}
}
