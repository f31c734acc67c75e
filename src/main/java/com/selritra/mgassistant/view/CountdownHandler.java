/*
 * Counts WelfareFloatView.remainingSeconds down by one per message and reschedules itself a second
 * later while the value stays above 1, then reports the timeout. Starting at 3, the timeout fires
 * on the second tick.
 */
package com.selritra.mgassistant.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
  final WelfareFloatView welfareView;

  CountdownHandler(final WelfareFloatView owner) {
    this.welfareView = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    welfareView.remainingSeconds -= 1;
    if (welfareView.remainingSeconds > 1) {
      welfareView.countdownHandler.sendEmptyMessageDelayed(0, 1 * 1000);
    } else {
      if (welfareView.timeoutListener != null) {
        welfareView.timeoutListener.onTimeOut();
      }
    }
  }
}
