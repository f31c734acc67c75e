/*
 * Confirm button handler for the quit-guild dialog: it closes the dialog, then sends the quit
 * request for the guild in GuildDetailsView, and ApplyGuildCallback handles the reply.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.GuildApi;

/**
 * 点击确定按钮后，退出组织
 */
class ConfirmGuildActionListener implements DialogButtonListener {

	final GuildDetailsView owner;

	ConfirmGuildActionListener(GuildDetailsView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();

		// Passes this listener so the callback can reach the details view through its owner field.
		GuildApi.getInstance().quitGuild(owner.guild.guildId, new ApplyGuildCallback(this));
	}
}
