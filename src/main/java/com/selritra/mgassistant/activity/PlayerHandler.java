/*
 * Drives the video player's screen from messages whose obj is the VideoPlayerActivity: it toggles
 * and shows the control bar, applies progress reports to the seek bar and time labels, ends a
 * seek, closes the player and shows load errors. Every case writes the activity's fields and
 * views, so it must run on the UI thread.
 */
package com.selritra.mgassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.util.ToastUtil;

final class PlayerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // Passes the old negation of isFullscreen to setControlsVisible and then flips the
            // flag, so two messages in a row bring back the first state.
            case 1:
                final VideoPlayerActivity act = (VideoPlayerActivity) msg.obj;
                act.setControlsVisible(!act.isFullscreen);
                act.isFullscreen = !act.isFullscreen;
                break;

            case 2:
                final VideoPlayerActivity act2 = (VideoPlayerActivity) msg.obj;
                if (msg.arg1 == 1) {
                    act2.mediaControls.setVisibility(View.VISIBLE);
                    // A pending toggle (message 1) is dropped so it cannot hide the controls just
                    // shown.
                    if (hasMessages(1))
                        removeMessages(1);
                }
                else {
                    act2.mediaControls.setVisibility(View.GONE);
                }
                break;

            case 3:
                final VideoPlayerActivity act3 = (VideoPlayerActivity) msg.obj;
                if ( act3 != null && act3.progress != null) {
                    // The bar's maximum follows only a positive duration that changed. For
                    // example, a report of 120000 against 0 sets the max to 120000, while a report
                    // of 0 keeps the old max.
                    if (act3.progress.duration > 0
                        && act3.duration != act3.progress.duration) {
                        act3.duration = act3.progress.duration;
                        act3.progressBar.setMax(act3.duration);
                    }

                    if (act3.progress.bufferPercent >= 100) {
                        act3.progressBar.setSecondaryProgress(act3.duration);
                        act3.hideControls();
                    }
                    else {
                        act3.progressBar.setSecondaryProgress(act3.progress.secondaryProgress);
                        // When the buffered point lies behind the play position (e.g. 30000
                        // against 31000), showControls runs; otherwise hideControls runs.
                        if (act3.progress.secondaryProgress < act3.progress.position) {
                            act3.showControls();
                        }
                        else {
                            act3.hideControls();
                        }
                    }

                    // While the user drags the thumb the position is not written, so the drag is
                    // not overwritten; message 4 clears the flag.
                    if (!act3.userSeeking) {
                        act3.progressBar.setProgress(act3.progress.position);
                    }

                    act3.currentTimeText.setText(act3.progress.positionText);
                    act3.totalTimeText.setText(act3.progress.durationText);
                }
                break;

            case 4:
                final VideoPlayerActivity act4 = (VideoPlayerActivity) msg.obj;
                if (act4 != null) {
                    act4.userSeeking = false;
                }
                break;

            case 8:
                final VideoPlayerActivity act6 = (VideoPlayerActivity) msg.obj;
                if (act6 != null) {
                    act6.finish();
                }
                break;

            case 9:

                // arg1 1 is a failed load and 2 a timeout; any other value shows nothing.
                if (msg.arg1 == 1) {
                    ToastUtil.show(AppBootstrap.getResourceString(R.string.mf_error_video_failed));
                    final VideoPlayerActivity act5 = (VideoPlayerActivity) msg.obj;
                    if (act5 != null) {
                        act5.hideControls();
                    }
                }

                else if (msg.arg1 == 2) {
                    ToastUtil.show(AppBootstrap.getResourceString(R.string.mf_error_video_timeout));
                    final VideoPlayerActivity act7 = (VideoPlayerActivity) msg.obj;
                    if (act7 != null) {
                        act7.hideControls();
                    }
                }
                break;
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    PlayerHandler() {
    }
}
