/*
 * Handles the login choice of GameFeedView's login popup. After dismissing the popup, an Activity
 * context opens login through ViewLauncher. Any other context marks OverlaysService suspended,
 * sends it the dismiss action and starts LoginActivity directly.
 */
package com.selritra.mgassistant.view.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginPopListener implements ButtonClickListener
{
	final GameFeedView feedView;

	LoginPopListener(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
		
		if (feedView.getContext() instanceof Activity) {
			ViewLauncher.openLogin(feedView.getContext(), new ActionListener[0]);
		} 
		else {
			// The static flag is set before the dismiss intent is sent, so it is already set when
			// the service receives that intent.
			OverlaysService.isSuspended = true;

			Intent stopService = new Intent();

			stopService.setClass(this.feedView.getContext(), OverlaysService.class);
			stopService.setAction("com.selritra.all.dismiss");
			feedView.getContext().startService(stopService);

			Intent intent = new Intent(this.feedView.getContext(), LoginActivity.class);
			intent.addFlags(0x10000000);
			feedView.getContext().startActivity(intent);
		}
	}
}
