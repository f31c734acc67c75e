/*
 * Starts a first-page search in FloatAddFriendView with the input's text on any editor action;
 * empty text is ignored, and unlike the search button no toast is shown.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selritra.util.StringUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FloatAddFriendView view;

    SearchEditorActionListener(FloatAddFriendView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String word = view.searchInput.getText().toString();
        if (!StringUtil.isEmpty(word)) {
            view.loadPage(1, word);
        }
        // Returning false leaves the action unconsumed, so the widget's default handling still
        // runs.
        return false;
    }
}
