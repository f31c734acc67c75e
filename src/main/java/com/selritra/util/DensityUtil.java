/*
 * Converts dp to pixels and answers device questions: tablet-size screen, Xiaomi or MIUI, and API
 * level. init() copies the application's display metrics into the static fields, and dipToPx falls
 * back to that density when it gets no context. Before init runs, or when there is no application,
 * density stays 1.0 and the screen sizes stay 0.
 */
package com.selritra.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.selritra.app.AppBootstrap;

import java.lang.reflect.Method;

/**
 * dp/px conversion and device checks. init() reads the display of AppBootstrap.application.
 */
public class DensityUtil {
	/**
	 * Holds 1.0 until init() runs with an application set, so context-free conversions before that
	 * return the dp value rounded.
	 */
	public static float density = 1.0f;
	public static int screenWidth;
	public static int screenHeight;

	public static void init() {
		if (AppBootstrap.application == null)
			return;
		DisplayMetrics dm = AppBootstrap.application.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static int dipToPx(float dip, Context context) {
		float scale = context == null ? density : context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 7dp at
		// density 1.5 is 10.5, plus 0.5 gives 11.
		return (int) (dip * scale + 0.5f);
	}

	public static int dip2px(float dip, Context context) {
		return dipToPx(dip, context);
	}

	public static int dpToPx(float dip, Context context) {
		return dipToPx(dip, context);
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean supportsLayerType() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isXiaoMi() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * MIUI sets the system property ro.miui.ui.version.name.
	 */
	public static boolean isMiui() {
		try {
			// SystemProperties is not part of the public SDK, so it is reached by reflection; any
			// failure on the way falls through to the manufacturer check.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			String v = (String) get.invoke(null, "ro.miui.ui.version.name", "");
			if (v != null && v.length() > 0)
				return true;
		} catch (Throwable e) {
		}
		return isXiaoMi();
	}

	public static boolean isTablet() {
		if (AppBootstrap.application == null)
			return false;
		// Masks screenLayout down to its size bits; LARGE and XLARGE count as tablet, NORMAL and
		// SMALL do not.
		int size = AppBootstrap.application.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isLargeScreen() {
		return isTablet();
	}
}
