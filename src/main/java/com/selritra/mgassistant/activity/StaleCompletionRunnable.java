package com.selritra.mgassistant.activity;

import com.selritra.log.Analytics;

/**
 * Runs on the UI thread when a player that has already been replaced reports completion. That
 * player was released when it was replaced, so the current playback and its controls are left
 * as they are; the event is only logged.
 */
class StaleCompletionRunnable implements Runnable {
    final VideoPlayerActivity activity;

    StaleCompletionRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.debug("videoplay", "completion of a replaced player ignored, state>>" + activity.playState);
    }
}
