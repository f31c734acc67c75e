/*
 * Once a check-in dialog is dismissed, it posts empty message 65536 to the shared
 * MainActivity.handler after a one-second delay.
 */
package com.selritra.mgassistant.activity;

import android.content.DialogInterface;

class CheckinDismissListener implements DialogInterface.OnDismissListener {
    final CheckinHandler handler;

    CheckinDismissListener(CheckinHandler handler){
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.handler.sendEmptyMessageDelayed(65536, 1000);
    }
}
