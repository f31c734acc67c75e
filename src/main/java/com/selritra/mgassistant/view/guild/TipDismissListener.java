/*
 * No button of the login prompt in onJoinClick; it only dismisses the prompt and leaves the page
 * as it was.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class TipDismissListener implements DialogButtonListener {
		final GuildDetailsView outer;
		
		TipDismissListener(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			dialog.dismiss();
		}

	}
