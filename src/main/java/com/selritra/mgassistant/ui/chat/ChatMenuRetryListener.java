/*
 * Handles the long-press menu for messages other than type 1. Its only item, position 0, removes
 * the selected message and sends it again with its own type, extraText and duration, then closes
 * the menu.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

/* 长按其他类型消息时弹出菜单点击事件 */
class ChatMenuRetryListener implements AdapterView.OnItemClickListener
{
    final ChatGroupView chatView;

    ChatMenuRetryListener(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      switch (position)
      {
      case 0:
        if(this.chatView.viewParam != null) {
          MessageManager.getInstance().deleteGroupMessage(this.chatView.selectedMessage.msgId);
        }
        this.chatView.messages.remove(this.chatView.selectedMessage);
        // This resends extraText rather than content, unlike the type-1 menu, which resends
        // content.
        this.chatView.sendMessage(this.chatView.selectedMessage.type, this.chatView.selectedMessage.extraText, this.chatView.selectedMessage.duration);
        this.chatView.typeOtherMenu.dismiss();
        break;
      }
    }
  }
