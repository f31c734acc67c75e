/*
 * Receives the QQ login result. A reply whose ret field is 0 triggers QqManager.fetchUserInfo,
 * which shows a wait dialog and requests the profile for the caller's LoginCallback. A null reply
 * or an SDK error shows failure to the callback, while cancelling only shows a toast.
 */
package com.selritra.service.logic;

import android.app.Activity;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

    final QqManager owner;
    final LoginCallback callback;
    final Activity activity;

    QqLoginListener(QqManager qqManager,
                    LoginCallback callback, Activity activity) {
        this.owner = qqManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtil.show(AppBootstrap.getResourceString(R.string.action_login_cancel));
    }

    @Override
    public void onComplete(Object obj) {
        if (obj != null) {
            boolean isSuccess = false;
            try {
                // The result is reparsed from its string form. A missing or non-zero ret, or text
                // that is not JSON, leaves isSuccess false, and then no callback method is called.
                JSONObject jObj = new JSONObject(obj.toString());
                int ret = jObj.optInt("ret", -1);

                if (ret == 0) {
                    isSuccess = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isSuccess) {

                Logger.logInfo(
                        "qq",
                        "appid:" + this.owner.getTencent().getOpenId());

                this.owner.fetchUserInfo(
                        this.activity, this.callback);
            }
        } else {
            if (this.callback != null) {
                // Null callbacks are tolerated on every path that reports to one.
                this.callback.onFailure();
            }
        }
    }

    @Override
    public void onError(UiError error) {
        ToastUtil.show(AppBootstrap.getResourceString(R.string.action_login_error));
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }

}
