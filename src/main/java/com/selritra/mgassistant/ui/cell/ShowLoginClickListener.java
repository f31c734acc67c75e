/*
 * Login button of a prompt shown from a game feed cell; it closes the popup and then opens login.
 * In an Activity it uses the login view. Otherwise it marks OverlaysService suspended, sends the
 * service a dismiss action and starts LoginActivity.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.manager.ViewLauncher;

class ShowLoginClickListener implements ButtonClickListener {
	final GameFeedCell cell;

	ShowLoginClickListener(GameFeedCell cell) {
		this.cell = cell;
	}

	@Override
	public void onButtonClick(View v, ConfirmPopup confirmPopup) {
		confirmPopup.dismiss();
		if (cell.getContext() instanceof Activity) {
			// An empty listener array means no callbacks are attached to the login view.
			ViewLauncher.openLogin(cell.getContext(), new ActionListener[0]);
		} else {
			OverlaysService.isSuspended = true;
			Intent intent = new Intent();
			intent.setClass(cell.getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.dismiss");
			cell.getContext().startService(intent);

			Intent loginIntent = new Intent(cell.getContext(), LoginActivity.class);
			// Android requires the new-task flag to start an activity from a non-Activity Context.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cell.getContext().startActivity(loginIntent);
		}
	}
}
