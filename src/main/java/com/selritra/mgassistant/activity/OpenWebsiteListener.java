/*
 * Website button of the update dialog. It dismisses the dialog unless the update is forced, then
 * opens UpdateInfo.downloadUrl in a view intent from the dialog's owner activity.
 */
package com.selritra.mgassistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.update.UpdateInfo;

final class OpenWebsiteListener implements DialogButtonListener {
    @Override
    public void onButtonClick(View button, DMCommonDialog dialog) {
        if(UpdateInfo.forceUpdate != 1) {
            dialog.dismiss();
        }

        String url = UpdateInfo.downloadUrl;
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Uses the dialog's owner activity, so the dialog must have one set.
        dialog.getOwnerActivity().startActivity(intent);
    }
}
