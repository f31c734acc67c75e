package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to the password field in PhoneRegisterView.onInit. The clear icon shows only while there is text.
 */
class PwdWatcher implements TextWatcher {

	final PhoneRegisterView owner;

	PwdWatcher(PhoneRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.pwdDelView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
