/*
 * Cancel-button handler for a ConfirmPopup opened from a FeedReplyHeader link; all it does is
 * dismiss the popup.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class PopDismissListener implements ButtonClickListener {
    final FeedReplyHeaderLinkListener owner;

    PopDismissListener(FeedReplyHeaderLinkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View popup, ConfirmPopup pop) {
        pop.dismiss();
    }
}
