/*
 * Handles the EventBus events that GuildDetailsView registers it for (type 12306). When an event
 * carries a GuildInfo whose guildId matches the shown guild, it refetches that guild's details
 * into detailsCallback; any other payload is ignored.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventListener;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;

class GuildBroadcastListener implements EventListener {  
	final GuildDetailsView outer;
	
	GuildBroadcastListener(GuildDetailsView d) {
		outer = d;
	}

	@Override
	public void onEvent(int type, int stringParam, int intParam, Object objParam) {
		if (objParam != null && (objParam instanceof GuildInfo)) {
			GuildInfo g = (GuildInfo)objParam;
			if (outer.guild.guildId == g.guildId) {
				GuildApi.getInstance().getGuildInfo(outer.guild.guildId, outer.detailsCallback);
			}
		}
	}
}
