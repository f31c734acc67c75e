/*
 * Drives the UI for an account-switch request on a BindingPhoneView. A loading dialog is shown in
 * onStart and dismissed as soon as any response arrives. On code 0 the AccountManager login user
 * is updated and saved, event 8199 is broadcast carrying both ids, the view goes back and user
 * groups are refreshed. Any other code only produces a toast.
 */
package com.selritra.mgassistant.ui.login;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * Response handler for the account switch request. It shows a loading dialog while the request
 * runs and, on success, stores uid as the login user's verified phone.
 */
class AccountSwitchCallback extends ApiCallback {

    final BindingPhoneView view;

    final long uid;

    final Long partnerUid;

    LoadingDialog dialog;

    /**
     * The dialog is built here from the view's context, so onStart can show it without a null
     * check.
     */
    AccountSwitchCallback(BindingPhoneView view, long uid, Long partnerUid) {
        this.dialog = new LoadingDialog(view.getContext());
        this.view = view;
        this.uid = uid;
        this.partnerUid = partnerUid;
    }

    @Override
    public boolean onStart() {
        this.dialog.setMessage(this.view.getContext().getString(2131231294));
        this.dialog.show();
        return false;
    }

    @Override
    public boolean onResponse(JSONObject response, int code, String msg,
            int totalPage, boolean hasEnd) {
        // Dismissed before the code is checked, so the dialog closes on both the success and the
        // failure path.
        this.dialog.dismiss();
        if (code == 0) {
            ToastUtil.show(this.view.getContext().getString(2131231295));
            // The uid is written as a decimal string, e.g. 13800000000 becomes "13800000000". Both
            // flags are set before saveLoginUser, so the save includes them.
            AccountManager.getInstance().loginUser.phone = this.uid + "";
            AccountManager.getInstance().loginUser.phoneVerified = true;
            AccountManager.getInstance().saveLoginUser();

            // The event payload has uid first and partnerUid second, unboxed into a primitive
            // array.
            long[] datas = new long[] {
                    this.uid, this.partnerUid
            };

            EventBus.getInstance().postEvent(8199, 0, 0, datas);

            this.view.goBack();

            AccountManager.getInstance().fetchUserGroups();
        } else {

            // An empty or null server message falls back to a fixed string resource.
            ToastUtil.show(HtmlEntities.isEmptyOrNull(msg) ? this.view
                    .getContext().getString(2131231296)
                    : msg);

        }
        return false;
    }
}
