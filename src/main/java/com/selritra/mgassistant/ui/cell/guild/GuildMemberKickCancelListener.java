/*
 * Cancel button handler for the kick confirmation dialog: it only dismisses the dialog, so no
 * request is sent and the member stays.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class GuildMemberKickCancelListener implements DialogButtonListener {

	final GuildMemberListCell cell;

	GuildMemberKickCancelListener(GuildMemberListCell cell) {
		this.cell = cell;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
