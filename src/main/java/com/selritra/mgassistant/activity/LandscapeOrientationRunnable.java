package com.selritra.mgassistant.activity;

import android.content.pm.ActivityInfo;

/**
 * Turns the player to landscape for a video wider than high (see adjustOrientation).
 */
class LandscapeOrientationRunnable implements Runnable {
    final VideoPlayerActivity activity;

    LandscapeOrientationRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
