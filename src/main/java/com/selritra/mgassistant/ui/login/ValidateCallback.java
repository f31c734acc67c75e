/*
 * Second step of LoginView's password login. It receives the request_id issued by
 * UserApi.getRequestId and sends UserApi.login with the captured account and password, replying to
 * loginView.savedLoginCallback. An error code, or a body without data, shows the server message or
 * a fallback string.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ValidateCallback extends ApiCallback {

    final LoginView loginView;

    /**
     * Holds the trimmed account and password captured when login() ran, so later edits to the
     * fields do not change this request.
     */
    final String account;

    final String password;

    ValidateCallback(LoginView loginView, String account, String password) {
        this.loginView = loginView;
        this.account = account;
        this.password = password;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        if ((code == 0) && (response != null)) {
            try {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String requestId = data.optString("request_id");
                    // An email account goes in the second argument and any other account in the
                    // first, with the unused one left null. Both calls pass an empty string as the
                    // third argument.
                    if (AccountManager.isEmail(this.account)) {
                        UserApi.getInstance().login(null, this.account, "",
                                requestId, this.password,
                                this.loginView.savedLoginCallback);
                    } else {
                        UserApi.getInstance().login(this.account, null, "",
                                requestId, this.password,
                                this.loginView.savedLoginCallback);
                    }
                } else {
                    ToastUtil
                            .show(HtmlEntities.isEmptyOrNull(msg) ? this.loginView
                                    .getContext().getString(2131231303)
                                    : msg);
                }
            } catch (Exception e) {
                // Exceptions are only printed, and no toast is shown for them.
                e.printStackTrace();
            }
        } else
            ToastUtil
                    .show(HtmlEntities.isEmptyOrNull(msg) ? this.loginView
                            .getContext().getString(2131231303)
                            : msg);

        return false;
    }
}
