/*
 * Handles taps in the long-press menu for type-1 messages. Item 0 copies the selected message's
 * content to the clipboard, and item 1 resends that content as a new type-1 message. Both items
 * then close the menu.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

/* 长按类型1消息时弹出菜单点击事件 */
class ChatMenuClickListener implements AdapterView.OnItemClickListener
{
    final ChatGroupView chatView;

    ChatMenuClickListener(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      switch (position)
      {
      case 0:
        this.chatView.copyToClipboard(this.chatView.selectedMessage.content);
        this.chatView.typeOneMenu.dismiss();
        break;
      case 1:
        // 重发
        if(this.chatView.viewParam != null) {
          MessageManager.getInstance().deleteGroupMessage(this.chatView.selectedMessage.msgId);
        }
        // The stored copy is deleted only when viewParam is set, but the in-memory entry is always
        // removed before sendMessage adds the new one, so the old and new entries are not both
        // listed.
        this.chatView.messages.remove(this.chatView.selectedMessage);
        this.chatView.sendMessage(1, this.chatView.selectedMessage.content, 0);
        this.chatView.typeOneMenu.dismiss();
        break;
      }
    }
  }
