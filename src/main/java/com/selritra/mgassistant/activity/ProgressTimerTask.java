/*
 * Timer task that publishes playback progress for VideoPlayerActivity. While the user is not
 * seeking, it reads the player's position under playerLock. A moving position updates
 * playPosition, fills activity.progress and sends message 3 to playerHandler. A stalled position
 * shows the controls, and a player that is not playing hides them when waiting for the buffer past
 * state 1.
 */
package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.util.DateTimeUtils;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so UI changes are handed to VideoPlayerActivity.playerHandler rather than
 * made here.
 */
class ProgressTimerTask extends TimerTask {
    final VideoPlayerActivity activity;

    ProgressTimerTask(final VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // While userSeeking is set the tick does nothing, leaving playPosition and progress
            // untouched.
            if (!activity.userSeeking) {
                int pos = 0;
                boolean isPlaying = false;

                // Only the player reads happen under playerLock; pos and isPlaying are local
                // copies used after the lock is released.
                synchronized (activity.playerLock) {
                    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                        pos = activity.mediaPlayer.getCurrentPosition();
                        isPlaying = true;
                    }
                }

                if (isPlaying) {
                    // update progress
                    if (activity.playPosition != pos) {
                        VideoPlayerActivity.playerHandler.postAtFrontOfQueue(new NoOpRunnable(this));

                        activity.playPosition = pos;

                        if (activity.mediaControls != null
                            && activity.bufferWaiting
                            && activity.mediaControls.getVisibility() == View.VISIBLE) {
                            activity.hideControls();
                        }

                        // Created on the first moving tick and reused on later ticks.
                        if (activity.progress == null) {
                            activity.progress = new PlaybackProgress(activity);
                        }
                        activity.progress.totalPercent = 100;
                        activity.progress.bufferPercent = activity.bufferPercent;

                        // The duration is fetched only while unknown (<= 0) and kept once the
                        // player reports a positive value, so later ticks skip the call.
                        if (activity.videoDuration <= 0) {
                            synchronized (activity.playerLock) {
                                if (activity.mediaPlayer != null) {
                                    final int d = activity.mediaPlayer.getDuration();
                                    if (d > 0) {
                                        activity.videoDuration = d;
                                    }
                                }
                            }
                        }

                        activity.progress.duration = activity.videoDuration;
                        activity.progress.position = activity.playPosition;
                        activity.progress.positionText = DateTimeUtils.formatDuration(activity.playPosition);
                        activity.progress.durationText = DateTimeUtils.formatDuration(activity.videoDuration);

                        // Integer division happens first: bufferPercent 40 with duration 125000
                        // gives 40 * 1250 = 50000, and any duration under 100 gives 0.
                        activity.progress.secondaryProgress = activity.bufferPercent
                            * (activity.videoDuration / 100);

                        // Message 3 carries the activity as its obj; the filled progress is read
                        // from it.
                        VideoPlayerActivity.playerHandler.sendMessage(VideoPlayerActivity.playerHandler
                            .obtainMessage(3, activity));
                    }
                    else {
                        // The position has not moved while playback should be running, so
                        // buffering is shown. playState 4 is excluded.
                        if (activity.mediaControls != null
                            && !activity.bufferWaiting
                            && activity.mediaPlayer != null
                            && activity.playState != 4) {
                            activity.showControls();
                        }
                    }
                }
                else {
                    // When waiting for the buffer and playState is above 1, any buffering indicator is cleared.
                    if (activity.mediaControls != null
                        && activity.bufferWaiting
                        && activity.playState > 1) {
                        activity.hideControls();
                    }
                }
            }
        }
        catch (Exception e) {
            // Exceptions are printed, not rethrown, because an exception escaping run would cancel
            // the whole Timer and stop all later ticks.
            e.printStackTrace();
        }
    }
}
