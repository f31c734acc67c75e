/*
 * Button handler for the link confirmation popup that only closes the dialog; it keeps the link
 * listener that created it but does nothing else with it.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class DismissPopupListener implements ButtonClickListener {
    final FeedReplyHeaderLinkListener parent;
    DismissPopupListener(FeedReplyHeaderLinkListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View v, ConfirmPopup dialog) {
        dialog.dismiss();
    }
}
