/*
 * Sends the text confirmed in showRenameDialog to publishRecruit for the shown guild's id, with
 * the view's shared renameCallback handling the reply.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.ui.dialog.StringCallback;
import com.selritra.service.api.GuildApi;

class GuildRemarkInputListener implements StringCallback {

		final GuildDetailsView outer;
		
		GuildRemarkInputListener(GuildDetailsView d) {
			outer = d;
		}
		
		@Override
		public void onResult(String value) {
			GuildApi.getInstance().publishRecruit(outer.guild.guildId, value, outer.renameCallback);
		}
		
	}
