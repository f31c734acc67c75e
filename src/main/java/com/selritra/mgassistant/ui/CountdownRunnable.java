/*
 * Runs on a background thread that SendCodeCallback starts, and posts one tick per second to the
 * page's handler. The loop stops when the button is re-enabled, when the count runs out, or when
 * the thread is interrupted.
 */
package com.selritra.mgassistant.ui;

class CountdownRunnable implements Runnable {

	final RegisterPage page;

	CountdownRunnable(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.countdown = 60;
		while (!page.getVcodeButton.isEnabled()) {
			if (page.countdown <= 0) {
				page.handler.post(new CountdownResetRunnable(this));
				break;
			}
			page.handler.post(new CountdownTickRunnable(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

}
