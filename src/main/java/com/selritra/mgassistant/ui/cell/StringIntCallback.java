package com.selritra.mgassistant.ui.cell;

/**
 * Delivers a string result together with an error code.
 */
public interface StringIntCallback {
	void onResult(String result, int errorCode);
}
