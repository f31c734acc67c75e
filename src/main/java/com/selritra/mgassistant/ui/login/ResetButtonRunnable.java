/*
 * Posted when the count reaches zero: re-enables the send-code button, which also ends
 * CountdownRunnable's loop, and restores the plain get_code text.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

class ResetButtonRunnable implements Runnable {
	final CountdownRunnable countdown;

	ResetButtonRunnable(CountdownRunnable countdowns) {
		countdown = countdowns;
	}

	@Override
	public void run() {
		countdown.registerView.sendCodeButton.setEnabled(true);
		countdown.registerView.sendCodeButton.setText(AppBootstrap
				.getResourceString(R.string.get_code));
	}
}
