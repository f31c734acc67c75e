/*
 * Handles the reply to an unlike request. The in-progress flag is cleared on every reply. Success
 * marks the topic not liked and lowers the count, clamped at 0, so a count of 0 stays 0; code 1001
 * only clears the liked flag.
 */
package com.selritra.mgassistant.view.squareshowimage;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class UnlikeCallback extends ApiCallback {
    final SquareImageBrowseDialog owner;

    UnlikeCallback(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public boolean onResponse(JSONObject response, int respondCode, String errorMessage, int requestId, boolean outdated) {
        owner.likeInProgress = false;
        if (respondCode == 0)//成功
        {
            owner.feedItem.isRecommend = false;
            owner.feedItem.recommends--;
            if(owner.feedItem.recommends < 0)
            {
                owner.feedItem.recommends = 0;
            }

            owner.likeCountText.setText(String.valueOf(owner.feedItem.recommends));
        }
        else if (respondCode == 1001)
        {
            owner.feedItem.isRecommend = false;
        }

        return false;
    }
}
