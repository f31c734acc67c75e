package com.selritra.service.logic;

import android.os.AsyncTask;

import com.selritra.service.api.UserApi;

/**
 * Sends the preRegister request from a background thread, which gives a not-logged-in user a
 * uid and session. Exceptions thrown while sending are ignored.
 */
class UserInitTask extends AsyncTask<Object, Void, Object> {

	UserInitTask(AccountManager accountManager) {
		this.accountManager = accountManager;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		try {
			UserApi.getInstance().preRegister(new SessionCallback(this));
		} catch (Exception e) {
		}
		return null;
	}
	
	final AccountManager accountManager;
}
