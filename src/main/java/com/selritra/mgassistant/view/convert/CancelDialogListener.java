/*
 * Dialog button handler that only dismisses the dialog it was clicked in. ConvertResultCallback
 * uses it as the negative button of the two-button error dialog it builds for code 900.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {

        final ConvertResultCallback owner;

        CancelDialogListener(ConvertResultCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onButtonClick(View v, DMCommonDialog dialog) {
            dialog.dismiss();
        }

    }
