/*
 * Fetches ads off the calling thread; AccountManager.loadState starts it when no stored user
 * exists.
 */
package com.selritra.service.logic;

class AccountSyncThread extends Thread {

	final AccountManager owner;

	AccountSyncThread(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdRepository.getInstance().fetchAds();
	}

}
