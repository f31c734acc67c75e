/*
 * Posted to the UI handler when the countdown reaches zero. It re-enables the send-code button and
 * restores its plain label, the same string the ticks suffix with a count.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.AppBootstrap;

class BindPhoneResetButtonRunnable implements Runnable {

    final BindPhoneCountdownRunnable countdown;

    BindPhoneResetButtonRunnable(BindPhoneCountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        this.countdown.view.sendCodeButton.setEnabled(true);
        this.countdown.view.sendCodeButton.setText(AppBootstrap
                .getResourceString(2131230817));
    }
}
