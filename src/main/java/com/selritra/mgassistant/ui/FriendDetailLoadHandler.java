/*
 * Applies the user detail response to FriendInfoView. On status 0 with a "data" object it updates
 * friendInfo in place, stores is_friend and rebinds all the views; any other status, a missing
 * object or a parse error leaves the page as show2 first bound it.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;

class FriendDetailLoadHandler extends JsonCallback {

    final FriendInfoView owner;

    FriendDetailLoadHandler(FriendInfoView argCtx) {
        owner = argCtx;
    }

    @Override
    public boolean onResponse(String body, int statusCode, String errorText,
                              int extraCode, boolean shouldSendByHttps) {
        if (statusCode == 0) {
            try {
                JSONObject result = new JSONObject(body);
                JSONObject profile = result.optJSONObject("data");
                if (profile != null) {
                    owner.friendInfo.fromJson(profile);
                    owner.isFriend = profile.optBoolean("is_friend");
                    owner.bindFriendInfo();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
