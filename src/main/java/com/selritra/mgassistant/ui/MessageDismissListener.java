/*
 * Dialog button handler that only dismisses its dialog; FriendInfoView uses it as the cancel
 * button when its friend button would open a chat while logged out.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class MessageDismissListener implements DialogButtonListener {

    final FriendInfoView owner;

    MessageDismissListener(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }

}
