// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), not the SDK itself: only the members
// the app calls. See WXAPIFactory for how requests are answered on this machine.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
