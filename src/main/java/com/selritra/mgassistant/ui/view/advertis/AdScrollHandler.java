package com.selritra.mgassistant.ui.view.advertis;

import android.os.Handler;
import android.os.Message;

/** Flips the banner to its next ad every 4 seconds while rotation is on. */
class AdScrollHandler extends Handler {
	final AdvertisView view;

	AdScrollHandler(AdvertisView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.scrollHandler.removeMessages(0);
		if (view.data == null || view.data.size() < 1) {
			return;
		}
		view.showNextWithAnimation();
		view.scrollHandler.sendEmptyMessageDelayed(0, 4000);
	}
}
