/*
 * Confirm-button handler that closes the popup, marks the overlay service as suspended, sends that
 * service an action intent to dismiss its windows, and opens the login screen.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

class LoginPopListener implements ButtonClickListener {
	final FeedPostView2 owner;

	LoginPopListener(FeedPostView2 view) {
		owner=view;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup pop) {
		pop.dismiss();
		OverlaysService.isSuspended = true;
		Intent intent = new Intent();
		intent.setClass(owner.getContext(), OverlaysService.class);
		intent.setAction("com.selritra.all.dismiss");
		owner.getContext().startService(intent);
		Intent intent2 = new Intent(owner.getContext(), LoginActivity.class);
		// Android requires this flag when an activity is started from a context that is not an
		// Activity, which a view's context may be.
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.getContext().startActivity(intent2);
	}
}
