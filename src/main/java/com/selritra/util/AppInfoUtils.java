/*
 * Asks the PackageManager about packages by name, turning a missing package into false or 0 rather
 * than an exception.
 */
package com.selritra.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed-package lookups.
 */
public class AppInfoUtils {

	public static boolean isInstalled(Context context, String packageName) {
		// Empty or null names answer false without a lookup.
		if (HtmlEntities.isEmptyOrNull(packageName))
			return false;
		try {
			// Flags 0: only existence matters here.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** versionCode of the installed package, 0 when it is not installed. */
	public static int getVersionCode(Context context, String packageName) {
		// Any exception, such as NameNotFoundException for a missing package, gives 0.
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getInstalledVersionCode(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}

	/** versionCode of this app. */
	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}
}
