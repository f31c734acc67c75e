package com.selritra.mgassistant;

import com.selritra.util.DateTimeUtils;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so UI changes are handed to VideoPlayerActivity.handler rather than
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
            // No sampling happens while the user drags the seek bar.
            if (!activity.dragging) {
                int pos = 0;
                boolean isPlaying = false;

                // The player is read only under playerLock, and only when it exists and is
                // playing.
                synchronized (activity.playerLock) {
                    if (activity.player != null && activity.player.isPlaying()) {
                        pos = activity.player.getCurrentPosition();
                        isPlaying = true;
                    }
                }

                if (isPlaying) {
                    // update progress
                    if (activity.position != pos) {
                        // The posted runnable does nothing when it runs.
                        VideoPlayerActivity.handler.postAtFrontOfQueue(new NoOpRunnable(this));

                        activity.position = pos;

                        if (activity.controlsView != null
                            && activity.paused
                            && activity.isBuffering()) {
                            activity.hideBuffering();
                        }

                        if (activity.progress == null) {
                            activity.progress = new PlaybackProgress(activity);
                        }
                        activity.progress.totalPercent = 100;
                        activity.progress.bufferPercent = activity.bufferPercent;

                        // The duration is fetched once, the first time it is positive, and then
                        // kept.
                        if (activity.videoDuration <= 0) {
                            final int d = activity.player.getDuration();
                            if (d > 0) {
                                activity.videoDuration = d;
                            }
                        }

                        activity.progress.duration = activity.videoDuration;
                        activity.progress.position = activity.position;
                        activity.progress.positionText = DateTimeUtils.formatDuration(activity.position);
                        activity.progress.durationText = DateTimeUtils.formatDuration(activity.videoDuration);

                        // Integer math. A videoDuration of 123456 and bufferPercent of 40 gives 40
                        // * 1234 = 49360.
                        activity.progress.secondaryProgress = activity.bufferPercent
                            * (activity.videoDuration / 100);

                        VideoPlayerActivity.handler.sendMessage(VideoPlayerActivity.handler
                            .obtainMessage(3, activity));
                    }
                    else {
                        // The position has not moved while playback should be running, so
                        // buffering is shown. playerState 4 is excluded.
                        if (activity.controlsView != null
                            && !activity.paused
                            && activity.player != null
                            && activity.playerState != 4) {
                            activity.showBuffering();
                        }
                    }
                }
                else {
                    // When paused and playerState is above 1, any buffering indicator is cleared.
                    if (activity.controlsView != null
                        && activity.paused
                        && activity.playerState > 1) {
                        activity.hideBuffering();
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception that escapes a TimerTask kills the Timer thread and stops all later
            // ticks.
            e.printStackTrace();
        }
    }
}
