/*
 * Hides the post view's footer layout whenever the title field gains focus; losing focus changes
 * nothing.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class EditTextFocusHideListener implements View.OnFocusChangeListener {
    final FeedPostView view;
    EditTextFocusHideListener(FeedPostView listener){
        this.view = listener;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            this.view.footerLayout.setVisibility(View.GONE);
        }
    }
}
