/*
 * Static paths for chat images and voice under the external storage root, worked out once when the
 * class loads. It also holds two key strings.
 */
package com.selritra.mgassistant.config;

import android.os.Environment;

public class StoragePaths {
	public static String imageDir = Environment.getExternalStorageDirectory()
			.getPath() + "/selritra/chat/image/";
	public static String voiceDir = Environment.getExternalStorageDirectory()
			.getPath() + "/selritra/chat/voice/";

	public static String filePathKey = "filepath";
	public static String versionNameKey = "version_name";

}
