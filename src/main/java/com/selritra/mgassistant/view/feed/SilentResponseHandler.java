package com.selritra.mgassistant.view.feed;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

/**
 * Accepts every share-count reply without acting on it, returning false whatever the code.
 */
class SilentResponseHandler extends ApiCallback {
    final FollowActionCallback owner;

    SilentResponseHandler(FollowActionCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String msg, int requestCode, boolean fromCache) {
        return false;
    }
}
