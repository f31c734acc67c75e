/*
 * Opens UpdateInfo.downloadUrl through an ACTION_VIEW intent started from the dialog's owner
 * activity. The dialog is dismissed first unless forceUpdate is 1, in which case it stays on
 * screen.
 */
package com.selritra.mgassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.update.UpdateInfo;

final class UpdateLinkListener implements DialogButtonListener {
    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {

        if (UpdateInfo.forceUpdate != 1) {
            dialog.dismiss();
        }

        String url = UpdateInfo.downloadUrl;
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        Uri link = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        Activity activity = dialog.getOwnerActivity();
        activity.startActivity(intent);
    }
}
