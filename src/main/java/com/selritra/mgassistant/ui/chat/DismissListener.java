/*
 * Stops any voice recording of the owning view when the dialog it is attached to is dismissed.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ShortcutChatView owner;

    DismissListener(ShortcutChatView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.stopRecording();
    }
}
