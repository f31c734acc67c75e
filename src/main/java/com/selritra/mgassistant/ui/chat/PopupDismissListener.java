package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

// 关闭确认框
class PopupDismissListener implements ButtonClickListener {
    final FloatShortcutChatView chatView;

    PopupDismissListener(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onButtonClick(View v, ConfirmPopup popup) {
        // The cancel button only closes the popup. Login starts from the OK button.
        popup.dismiss();
    }
}
