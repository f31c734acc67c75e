/*
 * Sends the edited notice as the sixth argument to editGuildInfo, passing along the guild's
 * current avatar, background, intro and prefix, and hands the same text to GuildEditCallback.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.ui.dialog.StringCallback;
import com.selritra.service.api.GuildApi;

class GuildEditInputListener implements StringCallback {
		final GuildDetailsView outer;
		
		GuildEditInputListener(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public void onResult(String value) {
			GuildApi.getInstance().editGuildInfo(outer.guild.guildId, outer.guild.avatar, outer.guild.background, outer.guild.intro, outer.guild.prefix, value, new GuildEditCallback(this,value));
		}
		
	}
