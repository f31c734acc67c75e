/*
 * Cancel-button handler that reads the static UpdateInfo.forceUpdate on every click. Any value
 * other than 1 only dismisses the dialog, so the user can carry on.
 */
package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.update.UpdateInfo;

final class QuitClickListener implements DialogButtonListener {
    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        if (UpdateInfo.forceUpdate != 1) {
            dialog.dismiss();
        } else {// 强制更新时取消即结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
