/*
 * Reports whether the application has a connected active network and what kind it is, and counts
 * text length for input limits. Every connectivity query goes through activeInfo(). It yields null
 * when there is no application or no ConnectivityManager, or when the lookup throws, and callers
 * then treat the device as offline. The other connected and length methods only delegate to
 * isConnected and getLength.
 */
package com.selritra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selritra.app.AppBootstrap;

/**
 * Network state, and the text length used by input limits: a Chinese (non-ASCII) character
 * counts 2, any other 1.
 */
public class NetworkUtil {

	private static NetworkInfo activeInfo() {
		if (AppBootstrap.application == null)
			return null;
		// Exceptions from the system service are swallowed and read as no network, so callers
		// never need a try block.
		try {
			ConnectivityManager cm = (ConnectivityManager) AppBootstrap.application
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isConnected() {
		NetworkInfo info = activeInfo();
		// A null info, meaning offline or a failed lookup, gives false.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isConnected();
	}

	public static boolean isAvailable() {
		return isConnected();
	}

	/**
	 * Connection as the server's "cn" field expects: "wifi", "2g", "3g", "4g", or "" when
	 * offline.
	 */
	public static String getNetworkType() {
		NetworkInfo info = activeInfo();
		if (info == null || !info.isConnected())
			return "";
		// Wi-Fi is recognised by type; any other connection is classed only by its mobile subtype.
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			// UMTS, HSPA, EVDO, and any subtype that is unknown or newer than LTE all fall here as
			// "3g".
			return "3g";
		}
	}

	public static boolean check() {
		return isConnected();
	}

	public static int getLength(String s) {
		if (s == null)
			return 0;
		int n = 0;
		for (int i = 0; i < s.length(); i++)
			n += s.charAt(i) > 127 ? 2 : 1;
		return n;
	}

	public static int getByteLength(String s) {
		return getLength(s);
	}

	public static int getTextLength(String s) {
		return getLength(s);
	}

	public static int getDisplayLength(String s) {
		return getLength(s);
	}

	public static int textLength(String s) {
		return getLength(s);
	}

	public static int getCharLength(String s) {
		return getLength(s);
	}

	public static int getTextWidth(String s) {
		return getLength(s);
	}
}
