/*
 * Receives a WelfareView timeout and posts a RemoveViewRunnable through a Handler on the current
 * thread's looper.
 */
package com.selritra.mgassistant.view;

import android.os.Handler;

class TimeOutCallback implements TimeOutListener{
	final WelfareCardCallback parentCallback;

	TimeOutCallback(WelfareCardCallback parentCallback){
		this.parentCallback = parentCallback;
	}

	@Override
	public void onTimeOut() {
		new Handler().post(new RemoveViewRunnable(this));
	}
}
