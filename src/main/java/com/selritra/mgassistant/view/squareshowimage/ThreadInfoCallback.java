/*
 * Applies the server's thread details to the topic shown in SquareImageBrowseDialog. On success it
 * copies the like flag, like and reply counts, title, state and fav flag from data.thread into
 * feedItem, refreshes the count labels and redraws the title through onHide. The share count is
 * not read from the reply, so its label shows the local value. Nothing changes when the dialog has
 * no topic.
 */
package com.selritra.mgassistant.view.squareshowimage;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class ThreadInfoCallback extends ApiCallback {
    final SquareImageBrowseDialog owner;

    ThreadInfoCallback(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public boolean onResponse(JSONObject response, int respondCode, String errorMessage, int requestId, boolean outdated) {
        if (respondCode == 0 && response != null)
        {
            JSONObject threadinfo = response.optJSONObject("data").optJSONObject("thread");
            if (threadinfo != null && owner.feedItem != null) {
                owner.feedItem.isRecommend = (threadinfo.optInt("isrecommend") == 1);
                owner.feedItem.recommends = threadinfo.optInt("recommends");
                owner.feedItem.postCount = threadinfo.optInt("postcnt");
                owner.feedItem.title = threadinfo.optString("title");
                owner.feedItem.state = threadinfo.optInt("state");
                owner.feedItem.pinned = threadinfo.optInt("fav") == 1;

                owner.likeCountText.setText("" + owner.feedItem.recommends);
                owner.replyCountText.setText("" + owner.feedItem.postCount);
                owner.shareCountText.setText("" + owner.feedItem.shares);

                owner.onHide();
            }
        }
        return false;
    }
}
