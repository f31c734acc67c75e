package com.selritra.mgassistant.activity;

import android.content.pm.ActivityInfo;

/**
 * Turns the player to portrait for a video higher than wide (see adjustOrientation).
 */
class PortraitOrientationRunnable implements Runnable {
    final VideoPlayerActivity activity;

    PortraitOrientationRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
