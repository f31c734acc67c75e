/*
 * Handles any message, whatever its contents, by turning swiping back on for the activity's
 * swipeBackView.
 */
package com.selritra.mgassistant;

import android.os.Handler;
import android.os.Message;

class SwipeBackHandler
  extends Handler
{
  final SwipeBackActivity activity;

  SwipeBackHandler(SwipeBackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.activity.swipeBackView.setSwipeEnabled(true);
  }
}
