package com.selritra.net.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selritra.app.AppBootstrap;

/**
 * Keeps the current network status. update() is called on every connectivity change; the first
 * read takes the status from the application context.
 */
public class NetworkMonitor {
	private static NetworkStatus status = null;

	public static void update(Context context) {
		if (context == null) {
			return;
		}
		NetworkInfo info = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		status = (info != null && info.isConnected()) ? NetworkStatus.NET_WORK_OK
				: NetworkStatus.NO_AVALIABLE_NETWORK;
	}

	public static NetworkStatus getStatus() {
		if (status == null) {
			update(AppBootstrap.application);
		}
		return status;
	}

	public static NetworkStatus getNetworkState() {
		return getStatus();
	}
}
