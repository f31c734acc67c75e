/*
 * Routes a link tapped in a reply header according to the kind of context the header belongs to.
 * With an Activity context, share links open through UrlRouter and notice links open a notice
 * page. Any other link first shows a confirmation popup, whose enter button opens it as a notice.
 * With an Application context, the same three branches go through the header's window host manager
 * instead. If that host or its manager is null, nothing happens.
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

class FeedReplyHeaderLinkListener implements OnLinkClickListener {
    final FeedReplyHeader header;
    FeedReplyHeaderLinkListener(FeedReplyHeader owner) {
        header = owner;
    }

    @Override
    public void onLinkClick(String url) {
        // Activity is checked before Application, and a context of any other type falls through
        // both branches, so the click is ignored.
        if (header.getContext() instanceof Activity) {
            if (SpannableUtil.isShareUrl(url)) {
                UrlRouter.openUrl(header.getContext(), url);
            } else if (SpannableUtil.isNoticeUrl(url)) {
                ViewLauncher.openNotice(header.getContext(),
                        AppBootstrap.getResourceString(R.string.notice),
                        url);
            } else {
                // The negative button carries the enter label and opens the link, while the
                // positive button carries the cancel label; both listeners get this object so they
                // can reach the header.
                ConfirmPopup pop = new ConfirmPopup(header.getContext());
                pop.setTitle(AppBootstrap.getResourceString(R.string.tip));
                pop.setMessage(AppBootstrap.getResourceString(R.string.open_link_alert));
                pop.setNegativeButton(AppBootstrap.getResourceString(R.string.enter),
                        new OpenLinkConfirmListener(this, url));
                pop.setPositiveButton(AppBootstrap.getResourceString(R.string.link_cancel),
                        new DismissPopupListener(this));
                // The popup is anchored to the header view and centered with zero x and y offset.
                pop.showAtLocation(header, Gravity.CENTER, 0, 0);
            }
        } else if (header.getContext() instanceof Application) {
            // The overlay paths need the window manager, so a missing host or manager drops the
            // click without any feedback.
            if (header.windowHost != null && header.windowHost.getManager() != null) {
                if (SpannableUtil.isShareUrl(url)) {
                    UrlRouter.openUrlInOverlay(header.windowHost.getManager(), url);
                } else if (SpannableUtil.isNoticeUrl(url)) {
                    WindowLauncher.openTextView(header.windowHost.getManager(),
                            AppBootstrap.getResourceString(R.string.notice),
                            url);
                } else {
                    ConfirmPopup pop = new ConfirmPopup(header.getContext());
                    pop.setTitle(AppBootstrap.getResourceString(R.string.tip));
                    pop.setMessage(AppBootstrap.getResourceString(R.string.open_link_alert));
                    pop.setNegativeButton(AppBootstrap.getResourceString(R.string.enter),
                            new PopShareListener(this, url));
                    pop.setPositiveButton(AppBootstrap.getResourceString(R.string.link_cancel),
                            new PopDismissListener(this));
                    pop.showAtLocation(header, Gravity.CENTER, 0, 0);
                }
            }
        }
    }
}
