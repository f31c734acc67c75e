/*
 * Routes a tapped link in a FeedCommentCell comment. App links go to UrlRouter, and links accepted
 * by SpannableUtil.isSafeLink open in a page titled with the privacy-service string. Any other
 * link gets a ConfirmPopup warning, whose negative button still opens the link and whose positive
 * button cancels. In an Activity context it uses Activity pages. In an Application context it
 * needs the list adapter's anchor view and its manager, and opens overlays instead. In any other
 * context, or when part of that anchor chain is null, a tap does nothing.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.OnLinkClickListener;
import com.selritra.util.SpannableUtil;

class LinkClickListener implements OnLinkClickListener {
    final FeedCommentCell cell;

    LinkClickListener(FeedCommentCell cell) {
        this.cell = cell;
    }

    @Override
    public void onLinkClick(final String text) {
        if (cell.getContext() instanceof Activity) {
            // App links are checked first, so a link that is both an app link and a safe link goes
            // to UrlRouter.
            if (SpannableUtil.isAppLink(text)) {
                UrlRouter.openUrl(cell.getContext(), text);
            } else if (SpannableUtil.isSafeLink(text)) {
                ViewLauncher.openNotice(cell.getContext(), AppBootstrap.getResourceString(R.string.service_privacy), text);
            } else {
                // The negative button goes to LinkCopyListener, which dismisses the popup and then
                // opens the link in a notice page.
                ConfirmPopup popup;
                popup = new ConfirmPopup(cell.getContext());
                popup.setTitle(AppBootstrap.getResourceString(R.string.notice));
                popup.setMessage(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_privacy));
                popup.setNegativeButton(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_copy),
                        new LinkCopyListener(LinkClickListener.this, text));
                popup.setPositiveButton(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_cancel),
                        new LinkCancelListener(LinkClickListener.this));
                popup.showAtLocation(cell, Gravity.CENTER, 0, 0);
            }
        } else if (cell.getContext() instanceof Application
                && cell.listAdapter != null && cell.listAdapter.getAnchorView() != null
                && cell.listAdapter.getAnchorView().getManager() != null) {
            // This branch runs only after the whole anchor chain was checked non-null, so these
            // calls dereference it directly.
            if (SpannableUtil.isAppLink(text)) {
                UrlRouter.openUrlInOverlay(cell.listAdapter.getAnchorView().getManager(), text);
            } else if (SpannableUtil.isSafeLink(text)) {
                WindowLauncher.openTextView(cell.listAdapter.getAnchorView().getManager(), AppBootstrap.getResourceString(R.string.service_privacy), text);
            } else {
                ConfirmPopup popup;
                popup = new ConfirmPopup(cell.getContext());
                popup.setTitle(AppBootstrap.getResourceString(R.string.notice));
                popup.setMessage(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_privacy));
                // In overlays the negative button goes to LinkShareListener, which opens the link
                // as a text overlay through the same anchor manager.
                popup.setNegativeButton(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_copy),
                        new LinkShareListener(LinkClickListener.this, text));
                popup.setPositiveButton(AppBootstrap.getResourceString(R.string.feeddetail_comment_link_cancel),
                        new LinkDismissListener(LinkClickListener.this));
                popup.showAtLocation(cell,Gravity.CENTER,0,0);
            }
        }
    }
}
