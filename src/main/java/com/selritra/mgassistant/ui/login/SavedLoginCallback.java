/*
 * Response handler for the password login that ValidateCallback sends. On code 0 with a body, it
 * toasts success and remembers the account name for the next prefill. It also stores uid and
 * session on AccountManager's login user and fetches user info with loginView.accountCallback, but
 * it does not finish the activity. Other results toast the server message or a fallback string.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SavedLoginCallback extends ApiCallback {

    final LoginView loginView;

    SavedLoginCallback(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        if ((code == 0) && (response != null)) {
            ToastUtil.show(this.loginView.getContext().getString(2131231302));

            // The name is read from the field when the response arrives, not from the submitted
            // value. It is saved under the key that LoginView reads in onInit.
            String account = this.loginView.accountInput.getText().toString()
                    .trim();
            SettingsStore.getInstance().putString("key_last_login_name",
                    account);
            SettingsStore.getInstance().commit();
            try {
                JSONObject data = response.optJSONObject("data");
                // A missing data object leaves the login user untouched and shows no error,
                // although the success toast and the saved name have already happened.
                if (data != null) {
                    long uid = data.optLong("uid");
                    SettingsStore.getInstance().putString("mfcreuid",
                            String.valueOf(uid));
                    SettingsStore.getInstance().commit();

                    String sessionId = data.optString("session_id");

                    AccountManager.getInstance().loginUser.uid = uid;
                    AccountManager.getInstance().loginUser.status = 0;
                    AccountManager.getInstance().loginUser.sessionId = sessionId;

                    // 保存登录信息
                    AccountManager.getInstance().saveLoginUser();

                    UserApi.getInstance().getUserInfo(uid, this.loginView.accountCallback);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil
                    .show(HtmlEntities.isEmptyOrNull(msg) ? this.loginView
                            .getContext().getString(2131231303)
                            : msg);
        }
        return false;
    }
}
