/*
 * Handles the final registration reply. It stores the new uid under the "mfcreuid" setting, then
 * sets the uid, session id and status 0 on the login user and saves it. Finally it closes the
 * hosting activity and posts event 8193 to announce the registration. A failure shows the server
 * message, or a default registration-failed text.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

class RegisterSuccessCallback extends JsonResponseCallback {
    final com.selritra.mgassistant.ui.PhoneRegisterView owner;

    RegisterSuccessCallback(com.selritra.mgassistant.ui.PhoneRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject response, int errorCode, String msg,
                              int contentSize, boolean fromCache) {
        if (errorCode == 0 && response != null) {
            try {
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    // optLong returns 0 when uid is missing, and that 0 is stored and saved.
                    long uid = dataObj.optLong("uid");
                    SettingsStore.getInstance().putString("mfcreuid", String.valueOf(uid));
                    // commit writes out the value just put.
                    SettingsStore.getInstance().commit();

                    String sid = dataObj.optString("session_id");
                    AccountManager.getInstance().loginUser.uid = uid;
                    AccountManager.getInstance().loginUser.sessionId = sid;
                    AccountManager.getInstance().loginUser.status = 0;
                    AccountManager.getInstance().saveLoginUser();

                    owner.nicknameEdit.getText().toString().trim();
                    ((BaseActivity) owner.getContext()).finish();

                    // 通知注册成功
                    EventBus.getInstance().postEvent(8193, 0, 0, null);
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
