/*
 * Negative-button handler for the Activity-context link warning popup. It dismisses the popup,
 * then opens the stored link text with ViewLauncher.openNotice, titled with the privacy-service
 * string. It uses the context of the FeedCommentCell held by LinkClickListener.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.ui.view.manager.ViewLauncher;

class LinkCopyListener implements ButtonClickListener {
    final LinkClickListener outer;

    final String text;

    LinkCopyListener(LinkClickListener outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void onButtonClick(View button, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
        ViewLauncher.openNotice(outer.cell.getContext(), AppBootstrap.getResourceString(R.string.service_privacy), text);
    }
}
