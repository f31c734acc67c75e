package com.selritra.mgassistant.ui.view.squareshowimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows the tip on an update message (1) by fading it in, and fades it out on the settled message
 * (2) that follows one second after the last update. State: 0 none, 1 idle (hidden), 2 showing.
 */
class DateTipHandler extends Handler {
	final DateTipLayout layout;

	DateTipHandler(DateTipLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			removeMessages(2);
			if (layout.state != 2) {
				AlphaAnimation anim = new AlphaAnimation(0f, 1f);
				anim.setDuration(150);
				layout.self.setVisibility(View.VISIBLE);
				layout.self.startAnimation(anim);
				layout.state = 2;
			}
			sendEmptyMessageDelayed(2, 1000);
			break;
		case 2:
			if (layout.state == 2) {
				AlphaAnimation anim = new AlphaAnimation(1f, 0f);
				anim.setDuration(150);
				layout.self.startAnimation(anim);
				layout.self.setVisibility(View.INVISIBLE);
				layout.state = 1;
			}
			break;
		}
	}
}
