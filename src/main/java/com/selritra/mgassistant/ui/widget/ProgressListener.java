package com.selritra.mgassistant.ui.widget;

/**
 * Follows a SpeedupProgress move: its start (from the shown value) and its end (at the target).
 */
public interface ProgressListener {

	void onProgressStart(float progress);

	void onProgressEnd(float progress);
}
