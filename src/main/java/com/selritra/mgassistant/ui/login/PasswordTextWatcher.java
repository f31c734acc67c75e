package com.selritra.mgassistant.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to passwordEdit in PhoneRegisterView.onInit. The clear button shows only while there is text.
 */
class PasswordTextWatcher implements TextWatcher {

	final PhoneRegisterView view;

	PasswordTextWatcher(PhoneRegisterView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.passwordClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
