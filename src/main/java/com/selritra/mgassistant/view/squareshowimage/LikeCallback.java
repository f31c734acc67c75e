/*
 * Handles the reply to a like request. The in-progress flag is cleared on every reply so the
 * button works again. Success marks the topic liked and adds one to the shown count; code 1011
 * only marks it liked and leaves the count alone.
 */
package com.selritra.mgassistant.view.squareshowimage;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class LikeCallback extends ApiCallback {

    final SquareImageBrowseDialog owner;

    LikeCallback(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public boolean onResponse(JSONObject response, int respondCode, String errorMessage, int requestId, boolean outdated) {
        owner.likeInProgress = false;
        if (respondCode == 0)//成功
        {
            owner.feedItem.isRecommend = true;
            owner.feedItem.recommends++;
            owner.likeCountText.setText(String.valueOf(owner.feedItem.recommends));
        }
        else if (respondCode == 1011)//已赞过
        {
            owner.feedItem.isRecommend = true;
        }

        return false;
    }
}
