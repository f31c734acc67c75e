package com.selritra.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selritra.app.AppBootstrap;

import org.json.JSONArray;

import java.util.List;

/**
 * Starts installed apps (games, tools) by package name, and lists the installed ones.
 */
public class AppLauncher {

	/** Starts the launcher activity of the package; false when it has none or is not installed. */
	public static boolean launch(String packageName) {
		if (HtmlEntities.isEmptyOrNull(packageName))
			return false;
		Intent intent = AppBootstrap.application.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppBootstrap.application.startActivity(intent);
		return true;
	}

	public static boolean launchApp(String packageName) {
		return launch(packageName);
	}

	/** Package names of the apps the user installed (system apps left out). */
	public static JSONArray getInstalledPackages() {
		JSONArray packages = new JSONArray();
		List<ApplicationInfo> apps = AppBootstrap.application.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo app : apps) {
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				packages.put(app.packageName);
		}
		return packages;
	}
}
