package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class UnfollowCallback extends ApiCallback {
    final FloatFeedInfoView view;
    UnfollowCallback(FloatFeedInfoView listener){
        this.view = listener;
    }

    /**
     * The pinned (favorite) flag is cleared only when the server accepts. Otherwise the server's message is
     * shown and the state is left as it was.
     */
    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (errorCode==0){
            view.feedDetail.pinned = false;
            view.refreshInfo();
            ToastUtil.show(view.getContext().getString(R.string.feed_unfollow_text));
        }else{
            ToastUtil.show(errorMsg);
        }
        return false;
    }
}
