/*
 * Handles the server reply to withdrawing a feed recommendation. It clears the cell's
 * likeRequesting flag on every reply. Code 0 clears the flag, subtracts one from the count and
 * refreshes the icon and count text.
 */
package com.selritra.mgassistant.ui.cell.feed;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class RecommendUnpraiseCallback extends ApiCallback {
    final FeedRecommendCell cell;

    RecommendUnpraiseCallback(FeedRecommendCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int status,
                     boolean cancel) {
        cell.likeRequesting = false;
        if (code == 0) {
            cell.feed.isRecommend = false;
            cell.feed.recommends--;
            if (cell.feed.isRecommend) {
                cell.likeIcon.setImageResource(com.selritra.mgassistant.R.drawable.feed_detail_support);
            } else {
                cell.likeIcon.setImageResource(com.selritra.mgassistant.R.drawable.feed_detail_unsupport);
            }
            cell.likeCountText.setText(String.valueOf(cell.feed.recommends));
        } else if (code == 1001) {
            cell.feed.isRecommend = false;
        }
        return false;
    }
}
