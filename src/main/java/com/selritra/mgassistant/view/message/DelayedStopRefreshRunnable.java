/*
 * Ends the owner list's pull-refresh state; FeedMessageView posts it one second after onRefresh.
 */
package com.selritra.mgassistant.view.message;

class DelayedStopRefreshRunnable implements Runnable {

    final FeedMessageView owner;

    DelayedStopRefreshRunnable(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.listView
                .stopRefresh();
    }
}
