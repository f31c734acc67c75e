/*
 * Each message lowers the card's countdown by one and re-arms itself a second later while
 * countdown is above 1; otherwise it fires the timeout. For example, countdown 3 times out on the
 * second tick.
 */
package com.selritra.mgassistant.view;

import android.os.Handler;
import android.os.Message;

class WelfareCardCountdownHandler extends Handler {
	final WelfareView welfareView;

	WelfareCardCountdownHandler(WelfareView welfareView) {
		this.welfareView = welfareView;
	}

	@Override
	public void handleMessage(Message msg) {
		welfareView.countdown -= 1;
		if (welfareView.countdown > 1) {
			welfareView.countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			if (welfareView.timeOutListener != null) {
				welfareView.timeOutListener.onTimeOut();
			}
		}
	}
}
