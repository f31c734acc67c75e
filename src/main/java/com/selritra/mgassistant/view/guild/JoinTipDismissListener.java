/*
 * Button handler for the publish-success tip that GuildJoinCallback opens; pressing it only
 * dismisses that dialog.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class JoinTipDismissListener implements DialogButtonListener {
		final GuildJoinCallback outer;
		
		JoinTipDismissListener(GuildJoinCallback o) {
			outer = o;
		}
		
		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			dialog.dismiss();
		}
	}
