/*
 * Confirm button of MainActivity's exit prompt: it dismisses the dialog first, then calls
 * exitWithoutPrompt so the default back handling runs without asking again.
 */
package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ExitConfirmListener implements DialogButtonListener{
    final MainActivity activity;

    ExitConfirmListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View button, DMCommonDialog dialog) {
        dialog.dismiss();
        activity.exitWithoutPrompt();
    }  
}
