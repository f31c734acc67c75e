/*
 * Dialog button handler that only dismisses the dialog it was clicked in; FriendInfoView uses it
 * as the cancel button of the logged-out prompt for its chat button.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ApplyDismissListener implements DialogButtonListener {

    final FriendInfoView owner;

    ApplyDismissListener(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }

}
