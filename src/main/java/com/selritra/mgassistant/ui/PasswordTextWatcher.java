package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to the password field in LoginView.onInit and RegisterPage.onInit. The clear icon shows only while there is text.
 */
class PasswordTextWatcher implements TextWatcher {

	LoginView loginView;

	RegisterPage registerPage;

	PasswordTextWatcher(LoginView loginView) {
		this.loginView = loginView;
	}

	PasswordTextWatcher(RegisterPage registerPage) {
		this.registerPage = registerPage;
	}

	@Override
	public void afterTextChanged(Editable s) {
		View clear = loginView != null ? loginView.passwordClear : registerPage.pwdClear;
		clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
