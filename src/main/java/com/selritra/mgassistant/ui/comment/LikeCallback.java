/*
 * Applies the server reply to a like (recommend) request to the feed detail, and clears the view's
 * busy flag whatever the result.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class LikeCallback extends ApiCallback {
    final FloatFeedInfoView view;
    LikeCallback(FloatFeedInfoView listener){
        this.view = listener;
    }
    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        view.isBusy = false;
        if (errorCode==0){
            view.feedDetail.isRecommend = true;
            view.feedDetail.recommends++;
            view.refreshInfo();
        }else if (errorCode==1011){
            view.feedDetail.isRecommend = true;
        }
        return false;
    }
}
