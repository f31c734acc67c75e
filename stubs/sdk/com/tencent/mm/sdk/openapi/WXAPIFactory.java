// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), not the SDK itself: only the members
// the app calls. The stand-in plays the WeChat app on this machine: a request sent to it is
// approved at once, and the answer comes back the way WeChat delivers it, by starting the app's
// <package>.wxapi.WXEntryActivity with the response in the extras (read by handleIntent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    static final class StandInApi implements IWXAPI {
        /** Newest API level of the WeChat the stand-in plays (timeline sharing included). */
        private static final int SUPPORT_API = 0x22000001;

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORT_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = ((SendAuth.Req) req).state;
                // An authorization code made here; the token host exchanges it for an openid.
                auth.token = "wxcode_" + installId() + "_" + UUID.randomUUID().toString().replace("-", "");
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                if (send.message == null) {
                    return false;
                }
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(resp);
                }
            });
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            // The answer to a request WeChat made; WeChat takes it and sends nothing back.
            return resp != null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type") || handler == null) {
                return false;
            }
            switch (extras.getInt("_wxapi_command_type")) {
            case 1: {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
            case 2: {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
            case 3:
                handler.onReq(new GetMessageFromWX.Req(extras));
                return true;
            default:
                return false;
            }
        }

        private void deliver(BaseResp resp) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /** A random id made once on this machine, so the same "WeChat user" signs in each time. */
        private String installId() {
            SharedPreferences prefs = context.getSharedPreferences("wxapi_standin", Context.MODE_PRIVATE);
            String id = prefs.getString("user", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("user", id).commit();
            }
            return id;
        }
    }
}
