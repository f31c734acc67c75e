/*
 * Clickable span on a reply author's name; a click opens that author's personal page. The page
 * opens as a full page when the cell sits in an Activity, and otherwise as a window through the
 * manager of the list adapter's anchor view.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;

class ReplyLinkSpan extends ClickableSpan {
    final FeedReplyCell cell;
    ReplyLinkSpan(FeedReplyCell owner) {
        cell = owner;
    }

    @Override
    public void onClick(View widget) {
        // An author uid of 0 means there is nothing to open, so the click does nothing.
        if (cell.reply.author.uid == 0) return;
        if (cell.getContext() instanceof Activity) {
            ViewLauncher.openPersonal(cell.getContext(), cell.reply.author);
        } else if (cell.listAdapter != null && cell.listAdapter.getAnchorView() != null) {
            BaseView view = cell.listAdapter.getAnchorView();
            if (view.getManager() != null) {
                WindowLauncher.openItemView(view.getManager(), cell.reply.author);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The span text is drawn in a fixed color parsed from a hex string, and the default link
        // underline is turned off.
        ds.setColor(Color.parseColor("#10ba28"));
        ds.setUnderlineText(false);
    }
}
