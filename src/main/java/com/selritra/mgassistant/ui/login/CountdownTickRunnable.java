/*
 * Runs on the UI handler once per countdown second, labelling the send-code button with the
 * seconds remaining.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.AppBootstrap;

class CountdownTickRunnable implements Runnable {

    final BindPhoneCountdownRunnable countdown;

    CountdownTickRunnable(BindPhoneCountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        BindPhoneCountdownRunnable runnable = countdown;
        // This is a post-decrement: with countdownSeconds at 60 the label ends in "(60)" and the
        // field becomes 59, which the background loop checks next.
        runnable.view.sendCodeButton
                .setText(AppBootstrap.getResourceString(2131230817)
                        + "(" + runnable.view.countdownSeconds-- + ")");
    }
}
