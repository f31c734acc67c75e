package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * Handles the negative button of FeedPostView's discard prompt: it only closes the dialog, leaving
 * the draft and the page in place.
 */
class DismissDialogListener implements DialogButtonListener {
    final FeedPostView owner;

    DismissDialogListener(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
    }
}
