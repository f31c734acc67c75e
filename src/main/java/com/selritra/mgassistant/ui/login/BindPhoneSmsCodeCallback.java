/*
 * Handles the SMS code request on BindingPhoneView. Success shows a toast and starts the resend
 * countdown; failure toasts the server message or a fallback string.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class BindPhoneSmsCodeCallback extends ApiCallback {

    final BindingPhoneView view;

    BindPhoneSmsCodeCallback(BindingPhoneView view) {
        this.view = view;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        if (code == 0) {
            ToastUtil
                    .show(this.view.getContext().getString(2131231298));
            // The button must be disabled before the thread starts, because the countdown loop
            // runs only while the button is disabled.
            this.view.sendCodeButton.setEnabled(false);
            // Each success starts a new thread running the view's shared countdownRunnable.
            new Thread(this.view.countdownRunnable, "getsmscode_hand").start();
        } else {

            ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? this.view
                    .getContext().getString(2131231299)
                    : msg);
        }
        return false;
    }
}
