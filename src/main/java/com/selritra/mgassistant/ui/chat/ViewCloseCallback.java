/*
 * On the welfare view's timeout, posts a RemoveAllViewsTask through a Handler bound to the calling
 * thread's Looper.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;

import com.selritra.mgassistant.view.TimeOutListener;

class ViewCloseCallback implements TimeOutListener {
	
	final ViewPanelHandler owner;

	ViewCloseCallback(ViewPanelHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeOut() {
		new Handler().post(new RemoveAllViewsTask(this));
	}

}
