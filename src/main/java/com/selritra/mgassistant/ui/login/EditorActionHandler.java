/*
 * Turns a keyboard action on the password field into a click on the login button, debounced to at
 * most one click per second.
 */
package com.selritra.mgassistant.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {

    final LoginView loginView;

    /**
     * Holds the time of the last handled action. It is updated even when the click is suppressed,
     * so presses repeated faster than once a second keep being suppressed.
     */
    long lastClickTime = 0L;

    EditorActionHandler(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from an IME action rather than an enter key. Focus is moved to the
        // account field and back to the password field before the click.
        if (event == null) {
            this.loginView.accountInput.requestFocus();
            this.loginView.passwordInput.requestFocus();
            if (System.currentTimeMillis() - this.lastClickTime > 1000L) {
                this.loginView.loginButton.performClick();
            }
            this.lastClickTime = System.currentTimeMillis();
        } else {
            switch (event.getAction()) {
            // Only key-up (KeyEvent.ACTION_UP) triggers the click, so one key press produces a
            // single login attempt.
            case 1:
                if (System.currentTimeMillis() - this.lastClickTime > 1000L) {
                    this.loginView.loginButton.performClick();
                }
                this.lastClickTime = System.currentTimeMillis();
            }
        }

        return true;
    }
}
