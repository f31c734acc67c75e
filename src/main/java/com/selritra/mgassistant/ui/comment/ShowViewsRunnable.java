/*
 * Makes the feed info view's face panel and face layout visible when run.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class ShowViewsRunnable implements Runnable {
    final FloatFeedInfoView view;
    ShowViewsRunnable(FloatFeedInfoView listener){
        this.view = listener;
    }
    @Override
    public void run() {
        view.facePanel.setVisibility(View.VISIBLE);
        view.faceLayout.setVisibility(View.VISIBLE);
    }
}
