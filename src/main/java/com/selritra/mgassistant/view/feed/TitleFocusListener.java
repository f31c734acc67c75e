package com.selritra.mgassistant.view.feed;

import android.view.View;

/**
 * When the title gains focus, hides the whole footer, so no panel shows while the title is edited;
 * losing focus does nothing.
 */
class TitleFocusListener implements View.OnFocusChangeListener {
    final FeedPostView owner;

    TitleFocusListener(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.footer.setVisibility(View.GONE);
        }
    }
}
