// Stand-in for the Tencent QQ Open SDK (com.tencent.connect.UserInfo), not the SDK itself: only
// the members the app calls. Answers get_user_info for the signed-in stand-in user with the fields
// the SDK returns (ret, nickname, gender, figureurl_qq_1/2).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(100030, "not logged in", null));
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    String openId = token.getOpenId();
                    info.put("ret", 0);
                    info.put("msg", "");
                    info.put("nickname", "QQ" + openId.substring(0, Math.min(6, openId.length())));
                    info.put("gender", "");
                    info.put("figureurl_qq_1", "");
                    info.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(info);
            }
        });
    }
}
