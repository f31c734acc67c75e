/*
 * Runnable that calls ThreadApi.listImageThreads with arguments 1 and 100 and delivers the reply
 * to the owner's refreshCallback.
 */
package com.selritra.mgassistant.view.squareshowimage;

import com.selritra.service.api.ThreadApi;

class RefreshTask implements Runnable {
    final SquareShowImageView owner;

    RefreshTask(SquareShowImageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ThreadApi.getInstance().listImageThreads(1, 100, owner.refreshCallback);
    }
}
