/*
 * Empties the chat view's bottom frame, which it reaches through the timeout listener and then
 * that listener's promo handler.
 */
package com.selritra.mgassistant.ui.chat;

class ClearViewsRunnable implements Runnable {
    final PromoTimeoutListener parent;

    ClearViewsRunnable(PromoTimeoutListener parent)
    {
      this.parent = parent;
    }

    public void run()
    {
      this.parent.parent.chatView.bottomFrame.removeAllViews();
    }
  }
