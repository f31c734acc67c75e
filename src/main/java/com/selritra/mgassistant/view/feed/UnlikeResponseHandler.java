/*
 * Mirrors LikeResponseHandler. On code 0 it clears the pinned flag, re-binds FeedInfoView, shows
 * the delete-success toast and deselects followButton. Any other code shows the server's msg. Both
 * paths return false.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class UnlikeResponseHandler extends ApiCallback {
    final FeedInfoView owner;

    UnlikeResponseHandler(FeedInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int requestCode, boolean fromCache) {
        if (code == 0) {
            this.owner.feedInfo.pinned = false;
            this.owner.bindFeedInfo();
            ToastUtil.show(this.owner.getContext().getString(R.string.delete_success));
            this.owner.followButton.setSelected(false);
        } else {
            ToastUtil.show(msg);
        }
        return false;
    }
}
