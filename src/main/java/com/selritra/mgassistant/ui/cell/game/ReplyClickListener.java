package com.selritra.mgassistant.ui.cell.game;

import android.view.View;

import com.selritra.service.model.CommentData;

/**
 * The reply button carries its comment as the tag; the cell's reply listener gets it, if one is set.
 */
class ReplyClickListener implements View.OnClickListener {

    final GameCommentCell cell;

    ReplyClickListener(GameCommentCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (cell.replyListener != null && v.getTag() instanceof CommentData) {
            cell.replyListener.onReply((CommentData) v.getTag());
        }
    }
}
