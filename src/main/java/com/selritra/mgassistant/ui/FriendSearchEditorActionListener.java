/*
 * Runs a friend search when the editor action key is pressed: a non-blank query hides the
 * keyboard, then calls the AddFriendView's search with 1 and the query.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selritra.util.StringUtil;

class FriendSearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final AddFriendView searchView;

    FriendSearchEditorActionListener(
            AddFriendView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = this.searchView.searchInput.getText().toString();
        if (!StringUtil.isEmpty(key)) {
            this.searchView.hideKeyboard();
            this.searchView.search(1, key);
        }
        // Blank input does nothing, and returning false leaves the editor's default action
        // handling in place.
        return false;
    }

}
