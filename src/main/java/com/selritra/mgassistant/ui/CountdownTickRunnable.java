/*
 * Runs on the UI thread once per second and labels the code button with the remaining count in
 * parentheses. It reads RegisterPage.countdown before decrementing it, so the first label ends in
 * "(60)".
 */
package com.selritra.mgassistant.ui;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

class CountdownTickRunnable implements Runnable {

	final CountdownRunnable countdown;

	CountdownTickRunnable(CountdownRunnable countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {
		countdown.page.getVcodeButton.setText(
				AppBootstrap.getResourceString(R.string.get_verification_code).concat("(")
				.concat(String.valueOf(countdown.page.countdown--))
				.concat(")"));
	}

}
