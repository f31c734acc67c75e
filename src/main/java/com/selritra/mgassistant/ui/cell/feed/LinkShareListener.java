/*
 * Negative-button handler for the overlay link warning popup. It dismisses the popup, then opens
 * the stored link as a text overlay titled with the privacy-service string.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;

class LinkShareListener implements ButtonClickListener {
    final LinkClickListener outer;

    final String text;

    LinkShareListener(LinkClickListener outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void onButtonClick(View button, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
        // This relies on the anchor view and manager that LinkClickListener checked as non-null
        // before it showed the popup.
        WindowLauncher.openTextView(outer.cell.listAdapter.getAnchorView().getManager(),
                AppBootstrap.getResourceString(R.string.service_privacy), text);
    }
}
