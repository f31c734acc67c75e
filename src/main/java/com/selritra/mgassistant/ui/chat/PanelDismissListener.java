/*
 * Stops the ShortcutChatView's recording whenever the dialog it is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.DialogInterface;

class PanelDismissListener implements DialogInterface.OnDismissListener {

    final ShortcutChatView chat;

    PanelDismissListener(final ShortcutChatView chat) {
        this.chat = chat;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        chat.stopRecording();
    }
}
