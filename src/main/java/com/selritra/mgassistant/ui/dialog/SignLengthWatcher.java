package com.selritra.mgassistant.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the signature to MAX_LENGTH characters and shows the current character count.
 */
class SignLengthWatcher implements TextWatcher {
	private CharSequence str = null;
	
	/**
	 * 所属修改签名对话框
	 */
	private final ModifySignDialog dialog;
	
	SignLengthWatcher(ModifySignDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
        int editEnd = str.length();
        // Extra characters are cut from the end, for example after a long paste. The delete
        // triggers onTextChanged again with the shortened text.
        if (str.length() > ModifySignDialog.MAX_LENGTH) {
            s.delete(ModifySignDialog.MAX_LENGTH, editEnd);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Holds the latest text for afterTextChanged. The count only updates within the limit;
		// after a cut, the re-entered call shows MAX_LENGTH.
		str = s;
		if (s.length() <= ModifySignDialog.MAX_LENGTH) {
    		dialog.countView.setText(String.valueOf(s.length()));
    	}
	}
}
