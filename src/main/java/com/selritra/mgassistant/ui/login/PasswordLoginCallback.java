/*
 * Response handler for the third-party logins started from LoginView, where QQ and WeChat both
 * pass it as loginCallback. onStart posts ShowLoadingRunnable, which shows the shared dialog
 * field, and onResponse dismisses it. On success it stores the uid and session, requests user info
 * through loginView.accountCallback, broadcasts event 8193, runs any pending LoginActivity page
 * once and finishes the activity. On failure the server message is shown as is.
 */
package com.selritra.mgassistant.ui.login;

import android.os.Handler;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class PasswordLoginCallback extends ApiCallback {

    final LoginView loginView;

    /**
     * Shared with ShowLoadingRunnable, which recreates it if it is null.
     */
    LoadingDialog dialog;

    PasswordLoginCallback(LoginView loginView) {
        this.loginView = loginView;
        this.dialog = new LoadingDialog(loginView.getContext());
    }

    @Override
    public boolean onStart() {
        // Showing is deferred through a Handler bound to the calling thread's Looper instead of
        // being done inline.
        new Handler().post(new ShowLoadingRunnable(this));
        return true;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if ((code == 0) && (response != null)) {
            ToastUtil.show(this.loginView.getContext().getString(2131231302));
            try {
                JSONObject data = response.optJSONObject("data");
                // When data is missing, the uid and session are not updated, but the event, the
                // pending page and the finish below still run.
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

                EventBus.getInstance().postEvent(8193, 0, 0, null);

                // pendingPage is cleared after onDone, so it runs at most once.
                if (LoginActivity.pendingPage != null) {
                    LoginActivity.pendingPage.onDone();
                    LoginActivity.pendingPage = null;
                }

                BaseActivity activity = (BaseActivity) this.loginView
                        .getContext();
                // When OverlaysService.isSuspended is set, the task is moved to the back before
                // the activity finishes.
                if (OverlaysService.isSuspended) {
                    activity.moveTaskToBack(true);
                }
                activity.finish();
            } catch (Exception e) {
                // Any exception, such as a context that is not a BaseActivity, is printed, and the
                // remaining steps are skipped.
                e.printStackTrace();
            }
        } else {
            // Unlike the other callbacks, the failure toast uses msg directly with no fallback
            // string.
            ToastUtil.show(msg);
        }
        return false;
    }
}
