/*
 * Clears the chat view's content frame, reached through the TimeoutRelay and the
 * WelfareResponseHandler that created it.
 */
package com.selritra.mgassistant.view;

class RemoveViewsRunnable implements Runnable {
  final TimeoutRelay owner;

  RemoveViewsRunnable(final TimeoutRelay owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.chatView.contentFrame.removeAllViews();
  }
}
