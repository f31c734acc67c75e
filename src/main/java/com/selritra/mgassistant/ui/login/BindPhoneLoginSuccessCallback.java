/*
 * Finishes a login made from BindingPhoneView. On code 0 with a body, the uid and session_id from
 * data are stored: uid under the "mfcreuid" setting, and both on AccountManager's login user with
 * status 0, which is then saved. It then runs and clears any LoginActivity.pendingPage, finishes
 * the hosting activity and broadcasts event 8193. Other results toast the server message or a
 * fallback string.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class BindPhoneLoginSuccessCallback extends ApiCallback {

    final BindingPhoneView view;

    BindPhoneLoginSuccessCallback(BindingPhoneView view) {
        this.view = view;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        if (code == 0 && response != null) {
            try {
                JSONObject data = response.optJSONObject("data");
                // A body without data does nothing at all: no toast appears and the activity stays
                // open.
                if (data != null) {
                    long uid = data.optLong("uid");
                    SettingsStore.getInstance().putString("mfcreuid",
                            String.valueOf(uid));
                    SettingsStore.getInstance().commit();

                    String sessionId = data.optString("session_id");

                    AccountManager.getInstance().loginUser.uid = uid;
                    AccountManager.getInstance().loginUser.sessionId = sessionId;
                    AccountManager.getInstance().loginUser.status = 0;

                    // 保存登录信息
                    AccountManager.getInstance().saveLoginUser();

                    // pendingPage is cleared right after onDone, so a pending page runs only once.
                    if (LoginActivity.pendingPage != null) {
                        LoginActivity.pendingPage.onDone();
                        LoginActivity.pendingPage = null;
                    }

                    ((BaseActivity) this.view.getContext()).finish();
                    EventBus.getInstance().postEvent(8193, 0, 0, null);
                }
            } catch (Exception e) {
                // Any exception, for example a context that is not a BaseActivity, is printed, and
                // the remaining steps are skipped.
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? this.view
                    .getContext().getString(2131231297) : msg);
        }
        return false;
    }
}
