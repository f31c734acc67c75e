package com.selritra.mgassistant.view;

import android.view.ViewTreeObserver;

class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ChatView2 chatView;

  ScrollToBottomListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onGlobalLayout() {
    // Runs on every layout pass. It scrolls only while the list is under half the screen height,
    // e.g. below 960 px on a 1920 px display.
    if (chatView.messageList.getMeasuredHeight() < chatView.getResources()
        .getDisplayMetrics().heightPixels / 2) {
      chatView.messageList.setSelection(chatView.messageList.getBottom());
    }
  }
}
