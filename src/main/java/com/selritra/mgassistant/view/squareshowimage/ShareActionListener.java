/*
 * Reacts to a clicked share link. It posts ShareCountUpdater to the main thread to raise the
 * displayed share count at once, and it reports the share through ThreadApi without acting on the
 * answer.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.os.Handler;
import android.os.Looper;

import com.selritra.mgassistant.link.LinkListener;
import com.selritra.service.api.ThreadApi;

class ShareActionListener implements LinkListener {
    final SquareImageBrowseDialog owner;

    ShareActionListener(SquareImageBrowseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onLinkClicked() {
        new Handler(Looper.getMainLooper()).post(new ShareCountUpdater(this));

        ThreadApi.getInstance().countShares(owner.feedItem.topicId, new NoOpCallback(this));
    }

    @Override
    public void onLinkCancelled() {
    }

    @Override
    public void onLinkReleased() {
    }
}
