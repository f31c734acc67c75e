/*
 * When the promo view times out, posts ClearViewsRunnable through a Handler bound to the calling
 * thread's Looper, clearing the bottom frame.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;

import com.selritra.mgassistant.view.TimeOutListener;

/* 超时后清除底部视图 */
class PromoTimeoutListener implements TimeOutListener
{
    final PromoResponseHandler parent;

    PromoTimeoutListener(PromoResponseHandler param)
    {
      this.parent = param;
    }

    @Override
    public void onTimeOut()
    {
      new Handler().post(new ClearViewsRunnable(this));
    }
  }
