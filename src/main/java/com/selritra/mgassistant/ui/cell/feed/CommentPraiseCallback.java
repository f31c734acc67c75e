/*
 * Handles the server reply to liking a comment in a FeedCommentCell. It clears the cell's
 * likeRequesting flag on every reply. On code 0 or 5 it adds one to the comment's support count,
 * marks the comment supported and refreshes the count text and icon.
 */
package com.selritra.mgassistant.ui.cell.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class CommentPraiseCallback extends ApiCallback {
    final FeedCommentCell cell;

    CommentPraiseCallback(FeedCommentCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int status,
                     boolean cancel) {
        this.cell.likeRequesting = false;
        if (code == 0 || code == 5) {
            cell.comment.supportCount += 1;
            cell.comment.supported = true;
            cell.likeCountText.setText(String.valueOf(cell.comment.supportCount));
            cell.likeIcon.setImageResource(R.drawable.global_feed_like_icon_liking);
        }
        return false;
    }
}
