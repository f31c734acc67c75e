package com.selritra.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identity sent with each request (atom) and in signatures. Read once from the
 * application; a value the system does not give stays "".
 */
public class DeviceInfo {
	public static String imei = "";
	public static String imsi = "";
	public static String deviceId = "";
	public static String deviceType = Build.MODEL;
	public static String packageName = "";

	static {
		if (AppBootstrap.application != null) {
			Context context = AppBootstrap.application;
			packageName = context.getPackageName();
			try {
				deviceId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				if (deviceId == null) {
					deviceId = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = nonNull(tm.getDeviceId());
				imsi = nonNull(tm.getSubscriberId());
			} catch (Exception e) {
				// no READ_PHONE_STATE, or no telephony
			}
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
