/*
 * Posted by TimeOutCallback. It removes every child of the chat view's content container, which
 * includes the timed-out WelfareView.
 */
package com.selritra.mgassistant.view;

class RemoveViewRunnable implements Runnable {
    final TimeOutCallback timeOutCallback;

    RemoveViewRunnable(TimeOutCallback timeOutCallback){
        this.timeOutCallback = timeOutCallback;
    }
    @Override
    public void run() {
        timeOutCallback.parentCallback.chatView.contentContainer.removeAllViews();
    }
}
