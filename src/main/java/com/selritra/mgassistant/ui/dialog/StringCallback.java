/*
 * Receives a single string result through onResult.
 */
package com.selritra.mgassistant.ui.dialog;

public interface StringCallback {
	void onResult(String str);
}
