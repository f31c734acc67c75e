package com.selritra.mgassistant.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to phoneEdit in PhoneRegisterView.onInit. The clear button shows only while there is text.
 */
class PhoneTextWatcher implements TextWatcher {

	final PhoneRegisterView view;

	PhoneTextWatcher(PhoneRegisterView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.phoneClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
