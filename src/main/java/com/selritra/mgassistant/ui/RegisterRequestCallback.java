/*
 * Handles the reply to getRequestId. On success it submits the registration with the returned
 * request_id, the stored pre-uid, and the captured phone, code, nickname and password. The result
 * goes to the owner's RegisterSuccessCallback. A failure shows the server message, or a default
 * registration-failed text when that message is empty.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class RegisterRequestCallback extends JsonResponseCallback {
    final com.selritra.mgassistant.ui.PhoneRegisterView owner;
    final String phone;
    final String verifyCode;
    final String nickname;
    final String password;

    RegisterRequestCallback(com.selritra.mgassistant.ui.PhoneRegisterView owner, String phone, String verifyCode, String nickname, String password) {
        this.owner = owner;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.nickname = nickname;
        this.password = password;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode,
                              String msg, int contentSize, boolean fromCache) {
        // A code of 0 with a null response is treated as a failure and toasts.
        if (errorCode == 0 && response != null) {
            try {
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    // optString returns an empty string when the key is absent, and that empty id
                    // is still submitted.
                    String requestId = dataObj.optString("request_id");
                    UserApi.getInstance().register(
                            AccountManager.getInstance().getPreUid(),
                            phone, verifyCode,
                            null, nickname, "",
                            requestId, password,
                            owner.registerCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(StringUtil.isEmpty(msg) ? "注册失败" : msg);
        }

        // Returns false on every path.
        return false;
    }
}
