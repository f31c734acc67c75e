/*
 * Callback receiving an integer progress value; RubberHandler passes the transparent percentage.
 */
package com.selritra.ui.widget;

public interface ProgressListener {
	void onProgress(int progress);
}
