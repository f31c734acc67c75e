/*
 * Finishes QQ login by turning the profile reply into a LoginCallback result. Each outcome first
 * dismisses QqManager's loading dialog and then reports. Cancel goes to onCancel; an SDK error, a
 * null reply or unparsable JSON goes to onFailure. A parsed reply goes to onSuccess with the open
 * id and access token read from the shared Tencent instance.
 */
package com.selritra.service.logic;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.util.HtmlEntities;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final QqManager owner;
    final LoginCallback callback;

    QqUserInfoListener(QqManager qqManager,
                       LoginCallback callback) {
        this.owner = qqManager;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        try {
            // Errors while dismissing are swallowed, so the callback is still reached.
            if (this.owner.loadingDialog != null) {
                this.owner.loadingDialog.dismiss();
            }
        } catch (Throwable e1) {
        }
        if (this.callback != null) {
            this.callback.onCancel();
        }

    }

    @Override
    public void onComplete(Object obj) {
        try {
            if (this.owner.loadingDialog != null) {
                this.owner.loadingDialog.dismiss();
            }
        } catch (Throwable e1) {
        }
        if (obj != null) {
            Logger.logInfo("login", obj.toString());
            try {
                JSONObject jObj = new JSONObject(obj.toString());
                String nickName = jObj.optString("nickname");
                // figureurl_qq_2 is preferred, with figureurl_qq_1 as the fallback when it is
                // empty.
                String avatar = jObj.optString("figureurl_qq_2");
                if (HtmlEntities.isEmptyOrNull(avatar)) {
                    avatar = jObj.optString("figureurl_qq_1");
                }
                String sex = jObj.optString("gender");
                // Sex defaults to 1, and only a non-empty gender that differs from the localized
                // action_sex_man string gives 2. A missing gender therefore counts as 1, and so
                // does one equal to that string.
                int iSex = 1;
                if (!HtmlEntities.isEmptyOrNull(sex)
                        && !AppBootstrap.getResourceString(R.string.action_sex_man).equals(sex)) {
                    iSex = 2;
                }

                if (this.callback != null) {
                    // The open id and token come from the SDK session, not the reply; the last
                    // argument is passed as an empty string.
                    this.callback.onSuccess(
                            this.owner.getTencent().getOpenId(),
                            this.owner.getTencent().getAccessToken(),
                            nickName, avatar, iSex, "");
                }

            } catch (JSONException e) {
                // A reply that is not JSON is logged and reported as a failure instead of a
                // success.
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailure();
                }
            }

        } else {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }

    }

    @Override
    public void onError(UiError error) {
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.onFailure();
        }

    }

}
