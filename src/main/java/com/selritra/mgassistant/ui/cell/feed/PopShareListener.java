/*
 * Button handler for a FeedReplyHeader link popup. It dismisses the popup, then opens the stored
 * link as a text overlay through the header's windowHost manager. The header must have been bound
 * with a non-null host.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;

class PopShareListener implements ButtonClickListener {
    final FeedReplyHeaderLinkListener owner;

    final String text;

    PopShareListener(FeedReplyHeaderLinkListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onButtonClick(View popup, ConfirmPopup pop) {
        pop.dismiss();
        WindowLauncher.openTextView(owner.header.windowHost.getManager(), AppBootstrap.getResourceString(R.string.service_privacy),text);
    }
}
