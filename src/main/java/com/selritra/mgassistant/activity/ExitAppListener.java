/*
 * First button of the update tip dialog. It dismisses the dialog unless UpdateInfo.forceUpdate is
 * 1, in which case it kills the app's own process instead.
 */
package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.update.UpdateInfo;

final class ExitAppListener implements DialogButtonListener {
    @Override
    public void onButtonClick(View button, DMCommonDialog dialog) {
        if (UpdateInfo.forceUpdate != 1) {
            dialog.dismiss();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
