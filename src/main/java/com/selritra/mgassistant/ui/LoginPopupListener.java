/*
 * Confirm handler for a login prompt popup. It closes the popup and marks OverlaysService as
 * suspended. It then asks the service to dismiss all overlays with the "com.selritra.all.dismiss"
 * action, and starts LoginActivity.
 */
package com.selritra.mgassistant.ui;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

class LoginPopupListener implements ButtonClickListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/**
	 * 提示登陆
	 */
	LoginPopupListener(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onButtonClick(View v, ConfirmPopup popup) {
		popup.dismiss();
		OverlaysService.isSuspended = true;
		Intent intent = new Intent();
		intent.setClass(layout.getContext(), OverlaysService.class);
		intent.setAction("com.selritra.all.dismiss");
		layout.getContext().startService(intent);
		Intent intent1 = new Intent(layout.getContext(), LoginActivity.class);
		// Android requires NEW_TASK when startActivity is called from a context that is not an
		// Activity, which the layout's context may be.
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		layout.getContext().startActivity(intent1);
	}

}
