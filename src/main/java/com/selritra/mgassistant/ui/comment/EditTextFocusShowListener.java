/*
 * When the content field gains focus, shows the footer layout, points the footer at that field and
 * closes any open footer panels.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

class EditTextFocusShowListener implements View.OnFocusChangeListener {
    final FeedPostView view;
    EditTextFocusShowListener(FeedPostView listener){
        this.view = listener;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            this.view.footerLayout.setVisibility(View.VISIBLE);
            this.view.footerLayout.setEditText(this.view.contentEdit);
            this.view.footerLayout.hidePanels();
        }
    }
}
