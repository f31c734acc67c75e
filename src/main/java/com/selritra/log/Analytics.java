package com.selritra.log;

import com.a.a.f;
import com.selritra.app.AppBootstrap;

/**
 * Other name of AppLog used by the video player; the newer views count events through it.
 */
public class Analytics extends AppLog {
	public static void onEvent(AnalyticsEvent event) {
		Logger.logEvent(event);
	}

	public static void onEvent(AnalyticsEvent event, String label) {
		Logger.logEvent(event, label);
	}

	/** An event the enum does not name (other-version views), counted by its name and label. */
	public static void onEvent(String event, String label) {
		Logger.logInfo("event", event + ":" + label);
		f.a(AppBootstrap.application, event, label);
	}

	public static void trackEvent(AnalyticsEvent event) {
		Logger.logEvent(event);
	}

	public static void trackEventWithLabel(AnalyticsEvent event, String label) {
		Logger.logEvent(event, label);
	}
}
