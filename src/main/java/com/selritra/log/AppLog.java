/*
 * Static wrappers, each passing a key and message to one Logger method; the subclass Analytics
 * adds event counting.
 */
package com.selritra.log;

/**
 * Short names for the Logger levels.
 */
public class AppLog {
	public static void log(String key, String message) {
		Logger.logInfo(key, message);
	}

	public static void d(String key, String message) {
		Logger.logDebug(key, message);
	}

	public static void debug(String key, String message) {
		Logger.logDebug(key, message);
	}

	public static void info(String key, String message) {
		Logger.logInfo(key, message);
	}

	public static void verbose(String key, String message) {
		Logger.logVerbose(key, message);
	}

	/**
	 * These wrappers take no exception, so error passes null as Logger's third argument.
	 */
	public static void error(String key, String message) {
		Logger.logError(key, message, null);
	}
}
