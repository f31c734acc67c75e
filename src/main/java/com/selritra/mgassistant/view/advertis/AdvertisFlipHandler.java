/*
 * Flips the owning ad view to its next ad on each message, then posts the next flip 4000 ms later
 * while ads exist.
 */
package com.selritra.mgassistant.view.advertis;

import android.os.Handler;
import android.os.Message;

class AdvertisFlipHandler extends Handler {
	final AdvertisView view;
	
	AdvertisFlipHandler(AdvertisView advertisView) {
		super();
		this.view = advertisView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clears any queued flip so that only one timer chain is ever pending.
		view.handler.removeMessages(0);
		
		if (view.ads == null || view.ads.size() < 1) {
			return;
		}
		
		view.showNextAd();
		view.handler.sendEmptyMessageDelayed(0, 4000);
		
	}
	
	
}
