/*
 * Routes any editor action from the chat footer's input field to a click on the footer's send
 * button.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class ChatFootEditorActionListener implements TextView.OnEditorActionListener {
    
    final ChatFootLayout footLayout;

    ChatFootEditorActionListener(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.footLayout.sendButton.performClick();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
    
}
