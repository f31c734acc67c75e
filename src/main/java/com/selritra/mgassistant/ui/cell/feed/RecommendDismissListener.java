/*
 * Cancel-button handler for a ConfirmPopup shown by a FeedRecommendCell; all it does is dismiss
 * the popup it is given.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class RecommendDismissListener implements ButtonClickListener {
    final FeedRecommendCell cell;

    RecommendDismissListener(FeedRecommendCell cell) {
        this.cell = cell;
    }

    @Override
    public void onButtonClick(View button, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
    }
}
