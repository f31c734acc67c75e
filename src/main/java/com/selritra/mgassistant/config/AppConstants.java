package com.selritra.mgassistant.config;

import com.selritra.app.AppBootstrap;

/**
 * App-wide constants: the guide version and the folders for app data and voice recordings. Paths
 * end with a slash so a file name can be appended directly.
 */
public class AppConstants {
	/** The guide is shown again whenever this differs from the stored GUIDE_VERSION_KEY value. */
	public static final String GUIDE_VERSION = "1.3.0";
	public static final String GUIDE_VERSION_KEY = "guide_version";

	public static String appDataDir = AppBootstrap.rootDir + "/appdata/";
	public static String recordDir = StoragePaths.voiceDir;
	public static String VOICE_DIR = StoragePaths.voiceDir;
	/** Where a recording starts out; RecordButton replaces it with a file per recording. */
	public static String savePath = StoragePaths.voiceDir;
}
