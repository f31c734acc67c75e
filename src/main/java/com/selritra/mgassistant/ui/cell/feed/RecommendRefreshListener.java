/*
 * LinkListener for the share action of a FeedRecommendCell. On a click it posts IncrementCountTask
 * to the main looper to raise the displayed share count, then reports the share for the feed's
 * topicId through ThreadApi. The reply to that report is ignored. Cancel and release do nothing.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.os.Handler;
import android.os.Looper;

import com.selritra.mgassistant.link.LinkListener;
import com.selritra.service.api.ThreadApi;

class RecommendRefreshListener implements LinkListener {
    final FeedRecommendCell cell;

    RecommendRefreshListener(FeedRecommendCell cell) {
        this.cell = cell;
    }

    @Override
    public void onLinkCancelled() {

    }

    @Override
    public void onLinkClicked() {
        android.os.Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new IncrementCountTask(RecommendRefreshListener.this));
        ThreadApi.getInstance().countShares(cell.feed.topicId, new EmptyResponseHandler(RecommendRefreshListener.this));
    }

    @Override
    public void onLinkReleased() {

    }
}
