/*
 * Reacts to bus events for a ChatGroupView. A history event for the view's own chat pulls up to 50
 * older messages into the view's history callback. Either login-state event shows or hides the
 * input bar and the offline bar.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.logic.AccountManager;

/* 事件处理 */
class ChatGroupEventListener implements EventListener
{
    final ChatGroupView chatView;

    ChatGroupEventListener(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onEvent(int code, int id, int param, Object data)
    {
      switch (code)
      {
      case 4115:
        if(this.chatView.chatId == id){
          // Only this chat's id triggers a history pull from getMinId(). Events for other rooms
          // are ignored.
          MessageManager.getInstance().pullMessages(this.chatView.chatId, 5, this.chatView.getMinId(), 0, 50, this.chatView.historyCallback);
        }
          break;
      // Both codes share one branch. It reads the current login state, not the event arguments, so
      // exactly one of the two bars is visible afterwards.
      case 8193:
      case 8194:
        // 按登录状态切换输入栏和离线提示
        if (AccountManager.getInstance().isLoggedIn())
        {
          chatView.footLayout.setVisibility(View.VISIBLE);
          chatView.offlineBar.setVisibility(View.GONE);
        }
        else
        {

          chatView.offlineBar.setVisibility(View.VISIBLE);
          chatView.footLayout.setVisibility(View.GONE);
        }
        break;
      }
    }
  }
