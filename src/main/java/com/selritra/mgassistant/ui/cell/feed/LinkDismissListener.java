/*
 * Positive-button handler for the overlay link warning popup that LinkClickListener shows; all it
 * does is dismiss the popup.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class LinkDismissListener implements ButtonClickListener {
    final LinkClickListener outer;

    LinkDismissListener(LinkClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onButtonClick(View button, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
    }
}
