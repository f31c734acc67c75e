/*
 * Handles the reply to preRegister in PhoneRegisterView. On success it stores the returned session
 * id on the login user, then saves both the user and the returned uid as the pre-uid. It then
 * continues with register, using the captured phone, code, nickname and password. A failure shows
 * the server message, or a default registration-failed text when that message is empty.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class RegisterAccountCallback extends JsonResponseCallback {
    final com.selritra.mgassistant.ui.PhoneRegisterView owner;
    final String phone;
    final String verifyCode;
    final String nickname;
    final String password;

    RegisterAccountCallback(com.selritra.mgassistant.ui.PhoneRegisterView owner, String phone, String verifyCode, String nickname, String password) {
        this.owner = owner;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.nickname = nickname;
        this.password = password;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode, String msg,
                              int contentSize, boolean fromCache) {
        // A code of 0 with a null response is treated as a failure and toasts.
        if (errorCode == 0 && response != null) {
            try {
                JSONObject dataObj = response.optJSONObject("data");
                // A missing data object ends the chain without any toast.
                if (dataObj != null) {
                    String uid = dataObj.optString("uid");
                    String sessionId = dataObj.optString("session_id");

                    AccountManager.getInstance().loginUser.sessionId = sessionId;
                    AccountManager.getInstance().saveLoginUser();
                    // Must be saved before register runs, because RegisterRequestCallback reads
                    // getPreUid when it submits.
                    AccountManager.getInstance().savePreUid(uid);

                    owner.register(phone, verifyCode, nickname, password);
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
