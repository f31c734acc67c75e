/*
 * Adds one to the cell's feed share count and shows the new value; it is posted to the main looper
 * so the text update runs on the UI thread.
 */
package com.selritra.mgassistant.ui.cell.feed;

class IncrementCountTask implements Runnable {
    final RecommendRefreshListener outer;

    IncrementCountTask(RecommendRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ++(outer.cell.feed.shares);
        outer.cell.shareCountText.setText(String.valueOf(outer.cell.feed.shares));
    }
}
