/*
 * Runnable whose only action is to call hideFloatView on the ShortcutChatView it was built with.
 */
package com.selritra.mgassistant.ui.chat;

class PanelRefreshTask implements Runnable {

    final ShortcutChatView chat;

    PanelRefreshTask(ShortcutChatView chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        chat.hideFloatView();
    }
}
