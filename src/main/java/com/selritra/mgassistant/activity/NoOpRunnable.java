/*
 * Runnable whose run does nothing; it only keeps a reference to the timer task that created it.
 */
package com.selritra.mgassistant.activity;

class NoOpRunnable implements Runnable {
    final ProgressTimerTask timerTask;

    NoOpRunnable(final ProgressTimerTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
    }
}
