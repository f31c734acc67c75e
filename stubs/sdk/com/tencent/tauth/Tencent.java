// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.Tencent), not the SDK itself: only the
// members the app calls. It plays the QQ app on this machine: a login is approved at once and
// answered to the app's listener as the SDK answers it ({"ret":0,"openid":..,"access_token":..}),
// with an openid kept on this machine and a fresh token; a share is reported as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
    }

    /**
     * Each call makes a new instance with its own token, unlike the SDK, which keeps one shared
     * instance per app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /**
     * Activity and scope are ignored and no QQ screen opens, so success arrives on the main
     * thread; the SDK starts QQ and reports through the activity result.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("tauth_standin", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).commit();
        }
        token.setOpenId(openId);
        token.setAccessToken(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", token.getAccessToken());
            response.put("pay_token", "");
            response.put("expires_in", 7776000);
            response.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(listener, response);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        if (params == null || params.getString("targetUrl") == null) {
            final UiError error = new UiError(-6, "targetUrl is missing", null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(listener, response);
    }

    private static void post(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
