/*
 * On code 0 marks the feed as pinned, re-binds FeedInfoView so the view reflects it, and shows the
 * follow-success toast. Any other code shows the server's msg. Both paths return false.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class LikeResponseHandler extends ApiCallback {
    final FeedInfoView owner;

    LikeResponseHandler(FeedInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int requestCode,
                     boolean fromCache) {
        if (code == 0) {
            this.owner.feedInfo.pinned = true;
            this.owner.bindFeedInfo();
            ToastUtil.show(this.owner.getContext().getString(R.string.follow_success));
        } else {
            ToastUtil.show(msg);
        }
        return false;
    }
}
