/*
 * Handles the reply to an exchange request from ConvertGiftView, holding the loading dialog to
 * close and the GiftItem being exchanged. On code 0 it stores the returned code string in the
 * item, logs a shop-buy event, shows a ConvertDialog for the item and asks AccountManager to
 * refetch user groups. Any other code shows a TipDialog with the server's error text, whose
 * buttons use OpenRecordListener, CancelDialogListener or ConfirmDialogListener.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ConvertDialog;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GiftItem;

import org.json.JSONObject;

class ConvertResultCallback extends ApiCallback {
    final ConvertGiftView owner;
    final LoadingDialog loadingDialog;
    final GiftItem convertItem;

    ConvertResultCallback(ConvertGiftView owner, LoadingDialog loadingDialog,
                          GiftItem item) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
        this.convertItem = item;
    }

    @Override
    public boolean onResponse(JSONObject json, int code, String error, int status,
                     boolean cancelled) {
        // The loading dialog is closed first on every outcome, including errors and a null body.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Code 0 with a null body does nothing beyond closing the loading dialog.
        if (code == 0) {
            if (json != null) {
                try {
                    JSONObject object = json.optJSONObject("data");
                    String str = object.optString("code");
                    convertItem.codeName = str;
                    Logger.logEvent(AnalyticsEvent.EShopBuy, ""
                            + convertItem.id);
                    ConvertDialog dialog = new ConvertDialog(
                            owner.getContext(), convertItem);
                    dialog.show();
                    AccountManager.getInstance().fetchUserGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            TipDialog dialog = new TipDialog(owner.getContext());
            dialog.setTitleText(AppBootstrap
                    .getResourceString(R.string.title_error_tip));
            // The message is the error string passed in with the response, not a local resource.
            dialog.setMessageText(error);

            // Only code 900 gets two buttons, one of them opening ConvertRecordView. Every other error
            // gets a single button that dismisses.
            if (code == 900) {
                dialog.setPositiveButton(AppBootstrap
                        .getResourceString(R.string.convert_shop_convert_record_confirm),
                        new OpenRecordListener(this));
                dialog.setNegativeButton(AppBootstrap
                        .getResourceString(R.string.btn_cancel),
                        new CancelDialogListener(this));
            } else {
                // The single button carries the cancel label while its listener is
                // ConfirmDialogListener; either way it only dismisses.
                dialog.setPositiveButton(AppBootstrap
                        .getResourceString(R.string.btn_cancel),
                        new ConfirmDialogListener(this));
            }
            dialog.show();
        }
        return false;
    }
}
