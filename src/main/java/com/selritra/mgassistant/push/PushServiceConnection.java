/*
 * Lazily created singleton that links the app to the push service. On connect it stores the remote
 * interface in AppBootstrap.pushHelper, registers PushClient for callbacks, and passes the login
 * user and the chat URL. It then connects if the user is logged in, or requests a sync if the user
 * is only verified. On disconnect it clears pushHelper, so callers can check it for null.
 */
package com.selritra.mgassistant.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.push.message.PushClient;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;

public class PushServiceConnection implements ServiceConnection {

	private static PushServiceConnection instance = null;
	private PushServiceConnection() {}
	public static PushServiceConnection getInstance() {
		if (instance == null) {
			instance = new PushServiceConnection();
		}
		
		return instance;
	}
	
	public boolean connected = false;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		connected = true;
		AppBootstrap.pushHelper = ChatServiceStub.asInterface(service);
		// A RemoteException from any call skips every later call in this block. For example, a
		// failed registerCallback means no connect or sync happens.
		try {
			AppBootstrap.pushHelper.registerCallback(PushClient.getInstance());
			AppBootstrap.pushHelper.pushUserInfo(AccountManager.getInstance().loginUser.toJson().toString());
			AppBootstrap.pushHelper.setAccount(ServiceInfo.chatUrl);
			if (AccountManager.getInstance().isLoggedIn()){
				AppBootstrap.pushHelper.connect();
			}else if (AccountManager.getInstance().isVerified()){
				AppBootstrap.pushHelper.requestSync();
			}
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		connected = false;
		AppBootstrap.pushHelper = null;
	}
	
}
