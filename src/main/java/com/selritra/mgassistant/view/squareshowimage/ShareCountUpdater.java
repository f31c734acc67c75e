/*
 * Posted to the main thread by ShareActionListener; it adds one to the topic's share count and
 * shows the new value.
 */
package com.selritra.mgassistant.view.squareshowimage;

class ShareCountUpdater implements Runnable {
    final ShareActionListener owner;

    ShareCountUpdater(ShareActionListener listener)
    {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.feedItem.shares++;
        owner.owner.shareCountText.setText(String.valueOf(owner.owner.feedItem.shares));
    }
}
