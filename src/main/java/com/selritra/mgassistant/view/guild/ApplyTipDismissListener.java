/*
 * Button handler for the tip dialog that GuildApplyCallback opens on error code 922; pressing it
 * only dismisses that dialog.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ApplyTipDismissListener implements DialogButtonListener {
		final GuildApplyCallback outer;
		
		ApplyTipDismissListener(GuildApplyCallback c) {
			outer = c;
		}

		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			dialog.dismiss();
		}

	}
