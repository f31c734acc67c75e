/*
 * Runs on the handler's thread and shows get_code with the count in parentheses, decrementing the
 * count afterwards: at 60 it shows (60) and leaves 59.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

class CountdownTextRunnable implements Runnable {
	final CountdownRunnable countdown;

	CountdownTextRunnable(CountdownRunnable countdowns) {
		countdown = countdowns;
	}

	@Override
	public void run() {
		countdown.registerView.sendCodeButton.setText(AppBootstrap
				.getResourceString(R.string.get_code).concat("(")
				.concat(String.valueOf(countdown.registerView.countdownSeconds--))
				.concat(")"));
	}
}
