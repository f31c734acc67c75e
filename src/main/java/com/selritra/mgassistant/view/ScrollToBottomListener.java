package com.selritra.mgassistant.view;

import android.view.ViewTreeObserver;

class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ChatView2 chatView;
  private int lastHeight;

  ScrollToBottomListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onGlobalLayout() {
    // Runs on every layout pass, but scrolls only when the list's height has changed (the
    // selection lays the list out again at the same height) and the list is under half the
    // screen height, e.g. below 960 px on a 1920 px display.
    int height = chatView.messageList.getMeasuredHeight();
    if (height != lastHeight && height < chatView.getResources()
        .getDisplayMetrics().heightPixels / 2) {
      chatView.messageList.setSelection(chatView.messageList.getCount() - 1);
    }
    lastHeight = height;
  }
}
