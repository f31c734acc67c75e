package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.mgassistant.R;

/**
 * Runs on the UI thread when the current player reaches the end. State 5 (completed) keeps the
 * control bar up, with the play button ready to start again from the beginning.
 */
class CompletionRunnable implements Runnable {
    final VideoPlayerActivity activity;

    CompletionRunnable(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An error (state -1) also ends in onCompletion; it keeps its state for the retry messages.
        if (activity.playState != -1) {
            activity.playState = 5;
            activity.progressBar.setProgress(activity.progressBar.getMax());
        }
        activity.playButton.setImageResource(R.drawable.common_play_btn_state);
        if (VideoPlayerActivity.playerHandler.hasMessages(1)) {
            VideoPlayerActivity.playerHandler.removeMessages(1);
        }
        activity.isFullscreen = true;
        activity.setControlsVisible(true);
        activity.mediaControls.setVisibility(View.GONE);
        activity.bufferWaiting = false;
    }
}
