/*
 * Receives the text confirmed in the join dialog from onJoinClick and sends it, with the shown
 * guild's id, as a join request answered by GuildApplyCallback.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.ui.dialog.StringCallback;
import com.selritra.service.api.GuildApi;

class GuildApplyInputListener implements StringCallback {
		final GuildDetailsView outer;
		
		GuildApplyInputListener(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public void onResult(String value) {
			GuildApi.getInstance().joinGuild(outer.guild.guildId, value, new GuildApplyCallback(this));
		}

	}
