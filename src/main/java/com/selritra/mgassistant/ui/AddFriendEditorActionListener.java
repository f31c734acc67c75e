/*
 * Runs a friend search when the keyboard's action key is pressed in the add-friend search box. It
 * reads the text straight from the owning view's input field, so the TextView passed in is not
 * used.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selritra.util.HtmlEntities;

class AddFriendEditorActionListener implements TextView.OnEditorActionListener {
    final AddFriendView owner;

    AddFriendEditorActionListener(AddFriendView view) {
        owner = view;
    }

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		
		String content = owner.searchInput.getText().toString();
        
        // Empty input does nothing. Otherwise the keyboard is hidden and the search restarts from
        // page 1.
        if(!HtmlEntities.isEmptyOrNull(content)){
        	owner.hideKeyboard();
        	
        	owner.search(1,content);
        }
		// Returning false leaves the event unconsumed, so the editor's default handling for the
		// action still runs.
		return false;
	}
}
