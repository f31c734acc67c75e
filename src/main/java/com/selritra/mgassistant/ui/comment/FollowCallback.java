package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class FollowCallback extends ApiCallback {
    final FloatFeedInfoView view;
    FollowCallback(FloatFeedInfoView listener){
        this.view = listener;
    }

    /**
     * The pinned (favorite) flag is set only when the server accepts. Otherwise the server's message is
     * shown and the state is left as it was.
     */
    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (errorCode==0){
            view.feedDetail.pinned = true;
            view.refreshInfo();
            ToastUtil.show(view.getContext().getString(R.string.feed_follow_succeed_text));
        }else{
            ToastUtil.show(errorMsg);
        }
        return false;
    }
}
