/*
 * Turns the password field's editor action into a tap on the login button, ignoring any trigger
 * within one second of the previous one.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final LoginView loginView;
	long lastClickTime;
	PasswordEditorActionListener(LoginView loginView) {
		this.loginView = loginView;
		lastClickTime = 0;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				break;
			case KeyEvent.ACTION_UP:
				// Only key-up counts. lastClickTime is updated even when the click is skipped, so
				// presses 400 ms apart keep suppressing each other until a one-second gap occurs.
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					this.loginView.loginButton.performClick();
				}
				lastClickTime = System.currentTimeMillis();
				break;
			}
		} else {
			// A null event comes from an editor action with no key event. Focus moves to the
			// username field and back to the password field before the same one-second guard
			// applies.
			this.loginView.usernameInput.requestFocus();
			this.loginView.passwordInput.requestFocus();
			if (System.currentTimeMillis() - lastClickTime > 1000) {
				this.loginView.loginButton.performClick();
			}
			lastClickTime = System.currentTimeMillis();
		}

		return true;
	}
}
