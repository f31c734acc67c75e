/*
 * Confirm button handler for the kick dialog. It dismisses the dialog, then asks GuildApi to
 * remove the cell's member from the cell's guild, and GuildMemberKickCallback handles the reply.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.GuildApi;

class GuildMemberKickDialogListener implements DialogButtonListener {

	final GuildMemberListCell cell;

	GuildMemberKickDialogListener(GuildMemberListCell cell) {
		this.cell = cell;
	}

	@Override
	public void onButtonClick(View v, DMCommonDialog dialog) {
		dialog.dismiss();

		GuildApi.getInstance().removeMember(cell.guild.guildId, cell.member.uid, new GuildMemberKickCallback(this));
	}

}
