/*
 * Handles the cancel button of a confirm popup by dismissing the popup and nothing else. It keeps
 * a reference to the feed info view it was created for.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class CancelPopupListener implements ButtonClickListener {
    final FloatFeedInfoView view;
    CancelPopupListener(FloatFeedInfoView listener){
        this.view = listener;
    }

    @Override
    public void onButtonClick(View view, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
    }
}
