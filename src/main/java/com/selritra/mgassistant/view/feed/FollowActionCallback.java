/*
 * On a link click, reports a share of the feed's topic through ThreadApi and ignores the reply;
 * release and cancel do nothing. owner.feedInfo must be set before a click.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.link.LinkListener;
import com.selritra.service.api.ThreadApi;

class FollowActionCallback implements LinkListener {
    final FeedInfoView owner;

    FollowActionCallback(FeedInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkClicked() {
        ThreadApi.getInstance().countShares(owner.feedInfo.topicId, new SilentResponseHandler(this));
    }

    @Override
    public void onLinkReleased() {
    }

    @Override
    public void onLinkCancelled() {
    }
}
