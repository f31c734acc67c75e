/*
 * Turns a first-comment action from a comment cell into a click on the view's comment button, so
 * the same click handler runs.
 */
package com.selritra.mgassistant.ui.comment;

import com.selritra.mgassistant.ui.cell.feed.ActionCallback;

class FirstCommentClickListener implements ActionCallback {

    final FloatFeedInfoView view;
    FirstCommentClickListener(FloatFeedInfoView listener){
        this.view = listener;
    }

    @Override
    public void onAction() {
        view.commentButton.performClick();
    }
}
