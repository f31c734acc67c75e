/*
 * Handles the reply to the profile request sent by WeChatManager.fetchUserInfo, the last step of
 * login. A JSON body without an errcode field is read for nickname, avatar URL and sex. Those
 * values go to the manager's listener together with the openid and token kept from the token step.
 * Any other outcome ends in onError.
 */
package com.selritra.mgassistant.wxapi;

import com.selritra.net.http.JsonCallback;

import org.json.JSONObject;

class UserInfoCallback extends JsonCallback {
    UserInfoCallback(WeChatManager owner, String openId, String accessToken) {
        this.owner = owner;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    final WeChatManager owner;
    final String openId,accessToken;

    @Override
    public boolean onResult(String result, int errCode, String errText, int quest, boolean hitCacheFirst) { 
       
        {
            if (result != null) {
                try {

                    JSONObject json = new JSONObject(result);

                    if (!json.has("errcode")) {
                        String nickname = json.optString("nickname");
                        String uid = json.optString("openid");
                        String headImgUrl = json.optString("headimgurl");
                        int sex = json.optInt("sex");
                        owner.listener.onSuccess(openId, accessToken, nickname, headImgUrl, sex, "");

                        return true;
                    }
                    // On a server error, errcode and errmsg replace the transport values, falling
                    // back to them when a field is absent.
                    errCode = json.optInt("errcode", errCode);
                    errText = json.optString("errmsg", errText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            owner.listener.onError(errCode, errText);

            return false; 
        }};
}
