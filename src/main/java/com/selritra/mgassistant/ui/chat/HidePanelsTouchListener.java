/*
 * Collapses the emoji and extra panels when the chat input is touched, reading and changing
 * FloatChatView's package-visible panel fields.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the emoji and extra panels when the input field is touched.
 */
class HidePanelsTouchListener implements View.OnTouchListener {
	
	final FloatChatView chatView;

	HidePanelsTouchListener(FloatChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(chatView.panelContainer.getVisibility()== View.VISIBLE)
		{
			chatView.emojiPanel.setVisibility(View.GONE);
			chatView.extraPanel.setVisibility(View.GONE);
			chatView.panelContainer.setVisibility(View.GONE);
		}
		
		// Returning false lets the EditText handle the touch itself, so the cursor and keyboard
		// still respond.
		return false;
	}
	
};
