package com.selritra.mgassistant.activity;

/**
 * Runs on the UI thread after the current player finished a seek: the buffering indicator goes
 * and, while playing with the control bar up, the bar hides again after 5 s.
 */
class SeekCompleteRunnable implements Runnable {
    final VideoPlayerActivity activity;

    SeekCompleteRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.playerLock) {
            if (activity.mediaPlayer == null) {
                return;
            }
            activity.playPosition = activity.mediaPlayer.getCurrentPosition();
        }
        activity.hideControls();
        if (activity.playState == 3 && activity.isFullscreen) {
            activity.scheduleControlHide(true);
        }
    }
}
