/*
 * Background countdown for the SMS send-code button, started on its own thread by
 * BindPhoneSmsCodeCallback after the button is disabled.
 */
package com.selritra.mgassistant.ui.login;

class BindPhoneCountdownRunnable implements Runnable {

    final BindingPhoneView view;

    BindPhoneCountdownRunnable(BindingPhoneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.countdownSeconds = 60;
        // Loops while the button stays disabled, posting a CountdownTickRunnable to the UI handler
        // each second; that runnable shows countdownSeconds and decrements it. Starting from 60
        // this normally gives labels (60) down to (1), then the reset is posted. An interrupt ends
        // the loop without a reset.
        while (!this.view.sendCodeButton.isEnabled()) {
            if (this.view.countdownSeconds <= 0) {
                this.view.handler.post(new BindPhoneResetButtonRunnable(this));
                break;
            }
            this.view.handler.post(new CountdownTickRunnable(this));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
}
