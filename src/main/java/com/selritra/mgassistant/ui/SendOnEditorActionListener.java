/*
 * Routes every editor action from the input field, whatever its actionId, to a simulated click on
 * ChatFootLayout's send button.
 */
package com.selritra.mgassistant.ui;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SendOnEditorActionListener implements OnEditorActionListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	SendOnEditorActionListener(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		layout.sendButton.performClick();
		// Returning false leaves the action unconsumed, so the field's default handling also runs.
		return false;
	}
	
}
