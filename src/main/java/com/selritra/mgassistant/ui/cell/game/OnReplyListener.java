package com.selritra.mgassistant.ui.cell.game;

import com.selritra.service.model.CommentData;

/**
 * Told when the reply button of a GameCommentCell is tapped, with the comment of that row.
 */
public interface OnReplyListener {

    void onReply(CommentData comment);
}
