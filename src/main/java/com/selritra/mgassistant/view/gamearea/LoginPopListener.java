/*
 * Confirm-button handler that closes the popup and starts login for GameAreainfoHeader. With an
 * Activity context it calls ViewLauncher.openLogin with no follow-up actions. Otherwise it flags
 * OverlaysService as suspended, sends it the dismiss action and launches LoginActivity directly.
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

class LoginPopListener implements ButtonClickListener{
		
		final GameAreainfoHeader owner;
		
		LoginPopListener(GameAreainfoHeader owner){
			this.owner = owner;
		}

		@Override
		public void onButtonClick(View v, ConfirmPopup pop) {
			pop.dismiss();
			if(owner.getContext() instanceof Activity){
				ViewLauncher.openLogin(owner.getContext(), new ActionListener[0]);
			}else{
				OverlaysService.isSuspended = true;
				Intent i = new Intent();
				i.setClass(owner.getContext(), OverlaysService.class);
				i.setAction("com.selritra.all.dismiss");
				owner.getContext().startService(i);
				Intent intent = new Intent(owner.getContext(),LoginActivity.class);
				// NEW_TASK is required, because an activity started from a non-Activity context
				// has no task to join.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.getContext().startActivity(intent);
			}
		}
		
	}
