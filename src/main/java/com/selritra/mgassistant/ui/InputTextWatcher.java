/*
 * Keeps ChatFootLayout's buttons in step with the input field after every edit. Any text shows the
 * send button, an empty field shows the voice button, and the keyboard button is hidden in both
 * cases.
 */
package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/**
	 * 输入文本监听器
	 */
	InputTextWatcher(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// For example, typing one character swaps the voice button for send, and deleting it swaps
		// them back.
		if (s.length() > 0) {
			layout.sendButton.setVisibility(View.VISIBLE);
			layout.voiceButton.setVisibility(View.GONE);
			layout.keyboardButton.setVisibility(View.GONE);
		} else {
			layout.voiceButton.setVisibility(View.VISIBLE);
			layout.sendButton.setVisibility(View.GONE);
			layout.keyboardButton.setVisibility(View.GONE);
		}
	}

}
