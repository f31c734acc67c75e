/*
 * Runnable that hides the shortcut chat's record overlay; finishRecording posts it one second
 * after a too-short recording.
 */
package com.selritra.mgassistant.ui.chat;

class HideRecordWindowTask implements Runnable {
    final FloatShortcutChatView chatView;

    HideRecordWindowTask(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        chatView.hideRecordWindow();
    }
}
