/*
 * Dialog button handler that only dismisses its dialog; FriendInfoView uses it as the cancel
 * button when adding a friend is tried while logged out.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class FriendDismissListener implements DialogButtonListener {

    final FriendInfoView owner;

    FriendDismissListener(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }

}
