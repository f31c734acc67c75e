/*
 * Shows the trimmed length of an EditDialog's text in its count view after each change, and
 * colours that count by the dialog's maxLength.
 */
package com.selritra.mgassistant.ui.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class EditLengthWatcher implements TextWatcher {

	final EditDialog dialog;
	
	EditLengthWatcher(EditDialog d){
		this.dialog = d;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Leading and trailing spaces are not counted, so "  abc " shows 3. With maxLength 10, a
        // count of 10 keeps #c8c8c8 and 11 switches to #ff5353.
        String content = text.toString().trim();
        
        int strLen =content.length();
        this.dialog.currentCountView.setText(String.valueOf(strLen));
        
        // -1 means no length limit
        if(dialog.maxLength == -1 || strLen <= dialog.maxLength){
        	dialog.currentCountView.setTextColor(Color.parseColor("#c8c8c8"));
        }else{
        	dialog.currentCountView.setTextColor(Color.parseColor("#ff5353"));
        }
	}

}
