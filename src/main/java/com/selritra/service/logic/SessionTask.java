package com.selritra.service.logic;

import android.os.AsyncTask;

import com.selritra.service.api.UserApi;

/**
 * Sends the preRegister request from a background thread. Exceptions thrown while sending are
 * ignored.
 */
class SessionTask extends AsyncTask<Object, Void, Object> {

	SessionTask(LoginManager loginService) {
		this.loginManager = loginService;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		try {
			UserApi.getInstance().preRegister(new SessionCallback(this));
		} catch (Exception e) {
		}
		return null;
	}
	
	private final LoginManager loginManager;
}
