/*
 * Login button handler for the prompt shown to logged-out users. It dismisses the popup, sends the
 * dismiss action to OverlaysService and then opens LoginActivity.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

class LoginPromptListener implements ButtonClickListener {
	final ShortcutChatView owner;

	LoginPromptListener(ShortcutChatView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup popMenu) {
		popMenu.dismiss();
		// The service is told to dismiss the overlays before the login screen opens.
		// FLAG_ACTIVITY_NEW_TASK is needed because the view's context is used to start an activity
		// outside an activity stack.
		OverlaysService.suspended = true;
		Intent intentService = new Intent();
		intentService.setClass(owner.getContext(), OverlaysService.class);
		intentService.setAction("com.selritra.all.dismiss");
		owner.getContext().startService(intentService);
		Intent intent = new Intent(owner.getContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.getContext().startActivity(intent);
	}
}
