package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.log.Analytics;

/**
 * Runs on the UI thread once the player is prepared and the video size is known, or when a
 * paused player is resumed. It starts the player, marks state 3 (playing) and lets the control
 * bar hide after 5 s.
 */
class StartPlaybackRunnable implements Runnable {
    final VideoPlayerActivity activity;

    StartPlaybackRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.playerLock) {
            if (activity.mediaPlayer == null) {
                return;
            }
            try {
                if (activity.surfaceHolder != null && activity.videoWidth > 0 && activity.videoHeight > 0) {
                    activity.surfaceHolder.setFixedSize(activity.videoWidth, activity.videoHeight);
                }
                activity.mediaPlayer.start();
            } catch (Exception e) {
                Analytics.error("videoplay", "start failed>>" + e);
                return;
            }
            activity.playState = 3;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        activity.scheduleControlHide(true);
    }
}
