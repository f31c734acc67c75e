/*
 * Button listener that only dismisses its dialog; MainActivity uses it as the cancel button of the
 * exit prompt, so cancelling leaves the activity running.
 */
package com.selritra.mgassistant.activity;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View button, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
