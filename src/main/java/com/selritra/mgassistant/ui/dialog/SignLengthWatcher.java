package com.selritra.mgassistant.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the signature to maxSignLength characters and shows the current character count.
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
        if (str.length() > ModifySignDialog.maxSignLength) {
            s.delete(ModifySignDialog.maxSignLength, editEnd);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Holds the latest text for afterTextChanged. The count only updates within the limit;
		// after a cut, the re-entered call shows maxSignLength.
		str = s;
		if (s.length() <= ModifySignDialog.maxSignLength) {
    		dialog.countText.setText(String.valueOf(s.length()));
    	}
	}
}
