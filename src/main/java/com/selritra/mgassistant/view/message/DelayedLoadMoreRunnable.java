/*
 * Ends the owner list's load-more state; FeedMessageView posts it one second after onLoadMore.
 */
package com.selritra.mgassistant.view.message;

class DelayedLoadMoreRunnable implements Runnable {

    final FeedMessageView owner;

    DelayedLoadMoreRunnable(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.listView
                .stopLoadMore(new int[0]);
    }
}
