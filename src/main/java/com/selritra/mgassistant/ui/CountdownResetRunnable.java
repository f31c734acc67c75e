/*
 * Posted to the UI thread by CountdownRunnable when the count reaches zero. It re-enables the
 * page's verification-code button and restores its plain label.
 */
package com.selritra.mgassistant.ui;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

class CountdownResetRunnable implements Runnable {

	final CountdownRunnable countdown;

	CountdownResetRunnable(CountdownRunnable countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {
		countdown.page.getVcodeButton.setEnabled(true);
		countdown.page.getVcodeButton
				.setText(AppBootstrap.getResourceString(R.string.get_verification_code));
	}

}
