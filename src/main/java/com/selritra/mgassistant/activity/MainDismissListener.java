/*
 * Calls MainActivity's daily sign-in check once the MIUI prompt dialog is dismissed, so sign-in
 * waits for the user to close it.
 */
package com.selritra.mgassistant.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener{
    final MainActivity activity;

    MainDismissListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.requestDailySignIn();
    }
}
