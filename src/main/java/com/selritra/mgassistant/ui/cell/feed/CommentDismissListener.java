/*
 * Button handler for a ConfirmPopup shown by a FeedCommentCell; all it does is dismiss the popup
 * it is given.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class CommentDismissListener implements ButtonClickListener {
    final FeedCommentCell cell;

    CommentDismissListener(FeedCommentCell cell) {
        this.cell = cell;
    }

    @Override
    public void onButtonClick(View button, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
    }
}
