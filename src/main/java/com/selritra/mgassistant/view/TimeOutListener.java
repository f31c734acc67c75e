/*
 * Callback fired when a WelfareView countdown runs out.
 */
package com.selritra.mgassistant.view;

public interface TimeOutListener {
	public void onTimeOut();
}
