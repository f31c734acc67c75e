/*
 * When the content field gains focus, shows the post footer, points its emoji panel at the content
 * field and closes any open panel; losing focus does nothing.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {
    final FeedPostView owner;

    ContentFocusListener(FeedPostView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.footer.setVisibility(View.VISIBLE);
            this.owner.footer.setEditText(this.owner.contentInput);
            this.owner.footer.hidePanels();
        }
    }
}
