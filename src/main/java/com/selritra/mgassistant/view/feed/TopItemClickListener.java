package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.service.model.TopicInfo;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Opens the thread page for the topic captured when the row was built, passing "0" as given.
 */
class TopItemClickListener implements View.OnClickListener {
    final FeedTopLayout layout;
    final TopicInfo item;

    TopItemClickListener(FeedTopLayout owner, TopicInfo topicInfo) {
        this.layout = owner;
        this.item = topicInfo;
    }

    @Override
    public void onClick(View view) {
        ViewLauncher.openFeedPost(layout.getContext(), item, "0");
    }
}
