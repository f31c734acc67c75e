/*
 * Positive button of the code-900 error dialog that ConvertResultCallback builds.
 */
package com.selritra.mgassistant.view.convert;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * Dismisses the error dialog, then pushes ConvertRecordView with no parameters.
 */
class OpenRecordListener implements DialogButtonListener {

        final ConvertResultCallback owner;

        OpenRecordListener(ConvertResultCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onButtonClick(View v, DMCommonDialog dialog) {

            // The activity is reached through the callback's ConvertGiftView, whose context must
            // be a BaseActivity for the cast to succeed.
            dialog.dismiss();
            ((BaseActivity) owner.owner.getContext()).pushPage(ConvertRecordView.class, null);

        }

    }
