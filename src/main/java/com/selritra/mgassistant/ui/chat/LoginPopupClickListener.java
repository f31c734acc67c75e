/*
 * Handles the OK button of the login popup. It closes the popup, sets OverlaysService.isSuspended,
 * sends the com.selritra.all.dismiss action to OverlaysService, and then opens LoginActivity.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

class LoginPopupClickListener implements ButtonClickListener {
    final FloatShortcutChatView chatView;

    LoginPopupClickListener(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onButtonClick(View v, ConfirmPopup popup) {
        popup.dismiss();
        OverlaysService.isSuspended = true;
        Intent intent = new Intent();
        intent.setClass(chatView.getContext(), OverlaysService.class);
        intent.setAction("com.selritra.all.dismiss");
        chatView.getContext().startService(intent);
        Intent loginIntent = new Intent(chatView.getContext(),
                LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatView.getContext().startActivity(loginIntent);
    }
}
