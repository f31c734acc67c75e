/*
 * Positive button of the login prompt in onJoinClick. It closes the prompt first and then opens
 * the login page with the view's Context, the same call onSignInClick makes.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginPromptDismissListener implements DialogButtonListener {
		final GuildDetailsView outer;
		
		LoginPromptDismissListener(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			dialog.dismiss();
			ViewLauncher.openLogin(outer.getContext(), new ActionListener[0]);
		}

	}
