/*
 * Parses the reply to the token request sent by WeChatManager.requestAccessToken. When both
 * access_token and openid are present, it passes them to the owning manager's fetchUserInfo and
 * returns true. A null body, a body that fails to parse, or a body missing either value ends in a
 * single onError call on the manager's listener, if one is set.
 */
package com.selritra.mgassistant.wxapi;

import com.selritra.net.http.JsonCallback;
import com.selritra.util.HtmlEntities;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenCallback extends JsonCallback {
    AccessTokenCallback(WeChatManager owner) {
        this.owner = owner;
    }

    final WeChatManager owner;

    @Override
    public boolean onResult(String result, int errCode, String errText, int quest, boolean hitCacheFirst) {

{
            if (result != null) {

                try {
                    JSONObject json = new JSONObject(result);

                    String accessToken = json.optString("access_token");
                    long expiresIn = json.optLong("expires_in");
                    String refreshToken = json.optString("refresh_token");
                    String openId = json.optString("openid");
                    String scope = json.optString("scope");

                    // 微信openId作为用户唯一标识
                    if (!HtmlEntities.isEmptyOrNull(accessToken) && !HtmlEntities.isEmptyOrNull(openId)) {

                        // 调用获取用户信息
                        owner.fetchUserInfo(accessToken, openId);

                        return true;
                    }
                    // Server errcode and errmsg, when present, replace the transport errCode and
                    // errText passed in; otherwise those values go to onError unchanged.
                    errCode = json.optInt("errcode", errCode);
                    errText = json.optString("errmsg", errText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (owner.listener != null) {
                owner.listener.onError(errCode, errText);
            }

            return false;
        }};
}
