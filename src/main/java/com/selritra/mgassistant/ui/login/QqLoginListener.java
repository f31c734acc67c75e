/*
 * Bridges a QQ login result from QqManager to the server. On success, uid, token, name, icon,
 * expiry and union id go to UserApi.thirdPartyLogin with platform code 1 (the WeChat listener
 * passes 5) and loginView.loginCallback. Failure shows a toast, and cancel does nothing.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.service.api.UserApi;
import com.selritra.service.logic.LoginCallback;
import com.selritra.util.ToastUtil;

class QqLoginListener implements LoginCallback {

    final LoginView loginView;

    QqLoginListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
        ToastUtil.show(this.loginView.getContext().getString(2131231303));
    }

    @Override
    public void onSuccess(String uid, String accessToken, String name,
            String headIcon, int expiresIn, String unionid) {
        UserApi.getInstance().thirdPartyLogin(uid, accessToken, 1, name,
                expiresIn, headIcon, unionid, this.loginView.loginCallback);
    }
}
