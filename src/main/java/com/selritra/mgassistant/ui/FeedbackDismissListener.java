/*
 * Click listener that closes the result dialog held by the FeedBackView it was built with.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

class FeedbackDismissListener implements View.OnClickListener {
    final FeedBackView feedbackView;

    FeedbackDismissListener(FeedBackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void onClick(View view) {
        feedbackView.resultDialog.dismiss();

    }
}
