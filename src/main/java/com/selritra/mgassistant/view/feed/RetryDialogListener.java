package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * Handles the positive button of the discard prompt: it closes the dialog, then leaves the screen
 * through goBack, dropping the draft.
 */
class RetryDialogListener implements DialogButtonListener {
    final FeedPostView owner;

    RetryDialogListener(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
        this.owner.goBack();
    }
}
