package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to the nickname field in PhoneRegisterView.onInit. The clear icon shows only while there is text.
 */
class NicknameWatcher implements TextWatcher {

	final PhoneRegisterView owner;

	NicknameWatcher(PhoneRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.nicknameDelView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
