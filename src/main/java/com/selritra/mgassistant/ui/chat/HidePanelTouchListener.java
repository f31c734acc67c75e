/*
 * Collapses the emoji, tool and bottom panels when the input field is touched while the bottom
 * panel is open.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener {

    final ChatInputView chatView;

    HidePanelTouchListener(ChatInputView view) {
        this.chatView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.chatView.bottomPanel.getVisibility() == View.VISIBLE) {
            this.chatView.facePanel.setVisibility(View.GONE);
            this.chatView.toolPanel.setVisibility(View.GONE);
            this.chatView.bottomPanel.setVisibility(View.GONE);
        }
        // Returning false leaves the touch to the EditText, so focus, cursor placement and the
        // keyboard still work.
        return false;
    }

}
