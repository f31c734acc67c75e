/*
 * Answers the core service calls: a fixed version number, readiness taken from the AccountManager
 * login flag, and status as the logged-in user's JSON text, or null when no user is logged in.
 */
package com.selritra.service.logic.core;

import com.selritra.service.logic.AccountManager;

public class CoreServiceImpl extends CoreServiceStub{

	@Override
	public int getVersion() {
		return 20140924;
	}

	@Override
	public boolean isReady() {
		return AccountManager.getInstance().isLoggedIn();
	}

	@Override
	public String getStatus() {
		return AccountManager.getInstance().loginUser!=null?
				AccountManager.getInstance().loginUser.toJson().toString():null;
	}
}
