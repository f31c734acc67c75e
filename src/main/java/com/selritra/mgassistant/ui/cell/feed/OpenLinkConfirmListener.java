/*
 * Confirm-button handler for the link popup: it closes the dialog, then opens the stored url as a
 * notice page titled with the notice string, using the header context reached through the parent
 * listener.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.ui.view.manager.ViewLauncher;

class OpenLinkConfirmListener implements ButtonClickListener {
    final FeedReplyHeaderLinkListener parent;
    final String url;
    OpenLinkConfirmListener(FeedReplyHeaderLinkListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onButtonClick(View v, ConfirmPopup dialog) {
        // The dialog is dismissed before the page opens, so it is not left showing behind it.
        dialog.dismiss();
        ViewLauncher.openNotice(parent.header.getContext(),
                AppBootstrap.getResourceString(R.string.notice),
                url);
    }
}
