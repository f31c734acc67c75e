/*
 * Bridges WeChat login results from WeChatManager to the server. Success logs a fixed label and
 * forwards the credentials to UserApi.thirdPartyLogin with platform code 5 and
 * loginView.loginCallback. Errors are logged with their code and message and shown as a generic
 * toast, while cancel is only logged.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.log.Logger;
import com.selritra.mgassistant.wxapi.LoginListener;
import com.selritra.service.api.UserApi;
import com.selritra.util.ToastUtil;

class WeixinLoginListener implements LoginListener {

    final LoginView loginView;

    WeixinLoginListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onCancel() {
        Logger.logInfo("wx_login_onCancel", "onCancel");
    }

    @Override
    public void onError(int errcode, String errmsg) {
        Logger.logInfo("wx_login_onError", "errcode=" + errcode + " errmsg="
                + errmsg);
        ToastUtil.show(this.loginView.getContext().getString(2131231303));
    }

    @Override
    public void onSuccess(String uid, String accessToken, String name,
            String headIcon, int expiresIn, String unionId) {
        // Logs the literal string "nickname", not the name value.
        Logger.logInfo("wx_login_onSuccess", "nickname");
        UserApi.getInstance().thirdPartyLogin(uid, accessToken, 5, name,
                expiresIn, headIcon, unionId, this.loginView.loginCallback);
    }
}
