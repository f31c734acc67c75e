/*
 * Loads the videoplayer native library and declares two native string getters.
 */
package com.selritra.video;

public class VideoPlayer {

	static {
		System.loadLibrary("videoplayer");
	}
	
	public native static String getFilePath();
	
	public native static String getFileName();
}
