/*
 * Switches the chat footer's buttons as the input text changes: non-empty text shows only the send
 * button, and empty text shows only the voice button.
 */
package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatFootTextWatcher implements TextWatcher {
    
    final ChatFootLayout footLayout;

    ChatFootTextWatcher(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }
    
    
    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
    }

    /**
     * Only the final length matters, so the two earlier callbacks stay empty. The keyboard button
     * is hidden in both branches: typing "h" shows send and hides voice, and clearing back to ""
     * reverses that.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.footLayout.sendButton.setVisibility(View.VISIBLE);
            this.footLayout.voiceButton.setVisibility(View.GONE);
            this.footLayout.keyboardButton.setVisibility(View.GONE);
        } else {
            this.footLayout.voiceButton.setVisibility(View.VISIBLE);
            this.footLayout.sendButton.setVisibility(View.GONE);
            this.footLayout.keyboardButton.setVisibility(View.GONE);
        }
    }
}
