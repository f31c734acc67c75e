/*
 * Final quit confirmation. It closes the dialog and calls dismissGuild with the shown guild's id,
 * reached through outer.outer, and QuitCallback handles the reply and leaves the page on success.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.GuildApi;

class QuitConfirmListener implements DialogButtonListener {
	final QuitConfirmDismissListener outer;
	
	QuitConfirmListener(QuitConfirmDismissListener d) {
		outer = d;
	}
	
		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			dialog.dismiss();
			
			GuildApi.getInstance().dismissGuild(outer.outer.guild.guildId, new QuitCallback(this));
		}
	}
