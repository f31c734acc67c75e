/*
 * Advances a banner header one recruit at a time: each message shows the next index of
 * header.recruits, wrapping past the end to 0, and reposts itself after 3000 ms while
 * autoScrolling is set.
 */
package com.selritra.mgassistant.view.guild;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final GuildBannerHeader header;

	BannerHandler(GuildBannerHeader h) {
		header = h;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clears pending what-0 messages first, so at most one tick stays queued.
		header.scrollHandler.removeMessages(0);
		if (header.recruits == null || header.recruits.size() < 1)
			return;
		header.currentIndex++;
		if (header.currentIndex < 0) {
			header.currentIndex = 0;
		}
		if (header.currentIndex > header.recruits.size() - 1) {
			header.currentIndex = 0;
		}
		header.showBanner(header.currentIndex);
		if (header.autoScrolling) {
			header.scrollHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}
}
