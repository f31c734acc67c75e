/*
 * Turns a welfare countdown timeout into a posted RemoveViewsRunnable, so the content frame is
 * cleared after the current callback returns rather than inside it. The new Handler needs a Looper
 * on the calling thread.
 */
package com.selritra.mgassistant.view;

import android.os.Handler;

class TimeoutRelay implements TimeOutListener {
  final WelfareResponseHandler owner;

  TimeoutRelay(final WelfareResponseHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onTimeOut() {
    new Handler().post(new RemoveViewsRunnable(this));
  }
}
