/*
 * Dialog button handler that only dismisses its dialog. ConvertResultCallback uses it as the
 * single button on error dialogs for every code other than 900.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ConfirmDialogListener implements DialogButtonListener {

        final ConvertResultCallback owner;

        ConfirmDialogListener(ConvertResultCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onButtonClick(View v, DMCommonDialog dialog) {
            dialog.dismiss();
        }

    }
