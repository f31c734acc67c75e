/*
 * Runs the confirm button of the guest sign-in popup from GameAreainfoView.createMenuPopup: it
 * closes the popup, then opens login. Inside an Activity, login goes through
 * ViewLauncher.openLogin. From any other context, it sets OverlaysService.isSuspended, sends the
 * service the dismiss action and starts LoginActivity directly.
 */
package com.selritra.mgassistant.view.gamearea;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#createMenuPopup()
 * 
 */
class PopupActionListener implements ButtonClickListener {

	final GameAreainfoView owner;

	PopupActionListener(GameAreainfoView gameareainfoview) {
		this.owner = gameareainfoview;
	}

	@Override
	public void onButtonClick(View view, ConfirmPopup popup) {
		popup.dismiss();
		if (owner.getContext() instanceof Activity)
			ViewLauncher.openLogin(owner.getContext(), new ActionListener[0]);
		else {
			OverlaysService.isSuspended = true;
			Intent intent = new Intent();
			intent.setClass(owner.getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.dismiss");
			owner.getContext().startService(intent);

			intent = new Intent(owner.getContext(), LoginActivity.class);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.getContext().startActivity(intent);
		}
	}
}
