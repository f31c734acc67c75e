package com.selritra.mgassistant.ui.view.guild;

import android.os.Handler;
import android.os.Message;

/**
 * Steps GuildBannerHeader to the next guild, wrapping to 0 after the last; while scrolling, the
 * next step comes 3000 ms later.
 */
class GuildBannerHandler extends Handler {
	final GuildBannerHeader header;

	GuildBannerHandler(GuildBannerHeader h) {
		header = h;
	}

	@Override
	public void handleMessage(Message msg) {
		header.handler.removeMessages(0);
		if (header.guildList == null || header.guildList.size() < 1)
			return;
		header.currentIndex++;
		if (header.currentIndex > header.guildList.size() - 1) {
			header.currentIndex = 0;
		}
		header.showGuildAt(header.currentIndex);
		if (header.scrolling) {
			header.handler.sendEmptyMessageDelayed(0, 3000);
		}
	}
}
