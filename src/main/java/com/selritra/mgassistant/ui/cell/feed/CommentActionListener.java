/*
 * Handles a tap on a comment row in a FeedCommentCell. A logged-out user only gets the cell's
 * popup toggled. A logged-in user gets the detail view for the cell's comment, passed with the
 * nickname of the tapped reply's author. In an Activity it opens through ViewLauncher; elsewhere
 * it opens as a tagged overlay through the list adapter's anchor view manager.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.view.View;

import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.ReplyInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;

class CommentActionListener implements View.OnClickListener {
    final ReplyInfo comment;

    final FeedCommentCell cell;

    CommentActionListener(FeedCommentCell cell, ReplyInfo comment) {
        this.cell = cell;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            cell.togglePopup();
        } else {
            if (cell.getContext() instanceof Activity) {
                ViewLauncher.openFeedDetail(cell.getContext(), cell.comment, comment.author.nickname);
            } else if (cell.listAdapter != null && cell.listAdapter.getAnchorView() != null) {
                BaseView view = cell.listAdapter.getAnchorView();
                if (view.getManager() != null) {
                    WindowLauncher.openTaggedView(view.getManager(), cell.comment, comment.author.nickname);
                }
            }
        }
    }
}
