/*
 * Worker-thread countdown for RegisterView's send-code button. It resets countdownSeconds to 60
 * and posts text updates, then a reset, through the view's handler.
 */
package com.selritra.mgassistant.ui.login;

class CountdownRunnable implements Runnable {
	final RegisterView registerView;

	CountdownRunnable(RegisterView view) {
		registerView = view;
	}

	@Override
	public void run() {

		registerView.countdownSeconds = 60;

		// Loops only while the button is disabled, so the caller must disable it first. Starting
		// from 60, sixty passes show 60 down to 1, and the sixty-first pass posts the reset.
		while (!registerView.sendCodeButton.isEnabled()) {
			if (registerView.countdownSeconds <= 0) {
				registerView.handler.post(new ResetButtonRunnable(this));
				break;
			} else {
				registerView.handler.post(new CountdownTextRunnable(this));
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt exits the loop without posting the reset.
				break;
			}
		}
	}
}
