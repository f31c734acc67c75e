/*
 * Dismiss listener that stops any active recording of the shortcut chat view; stopRecording does
 * nothing when no recording is running.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.DialogInterface;

// 关闭时停止录音
class StopRecordOnDismiss implements DialogInterface.OnDismissListener {
    final FloatShortcutChatView chatView;

    StopRecordOnDismiss(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        chatView.stopRecording();
    }
}
