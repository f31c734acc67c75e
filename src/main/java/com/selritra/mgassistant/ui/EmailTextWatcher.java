/*
 * Listens to RegisterPage's email field. On every change it shows the clear button only while text
 * is present. Empty input removes the suggestion list's adapter; otherwise the suggestions are
 * rebuilt from the current text.
 */
package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selritra.util.StringUtil;

class EmailTextWatcher implements TextWatcher {

	final RegisterPage page;

	EmailTextWatcher(RegisterPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.toString().length() > 0) {
			page.emailClear.setVisibility(View.VISIBLE);
		} else {
			page.emailClear.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String value = String.valueOf(s);
		if (StringUtil.isEmpty(value)) {
			// A null adapter leaves the suggestion list with no rows.
			page.emailList.setAdapter(null);
		} else {
			page.showEmailSuggestions(value);
		}
	}

}
