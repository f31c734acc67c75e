/*
 * Watches the username field. It shows the clear icon while the field has text and shows domain
 * suggestions once the text contains '@'.
 */
package com.selritra.mgassistant.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selritra.util.StringUtil;

class UsernameTextWatcher implements TextWatcher {
	final LoginView loginView;
	UsernameTextWatcher(LoginView loginView) {
		this.loginView = loginView;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			this.loginView.usernameClear.setVisibility(View.VISIBLE);
		} else
			this.loginView.usernameClear.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String emailInputText = String.valueOf(s);
		// "bob" removes the suggestion list, while "bob@" lists every suffix and "bob@ex" only
		// those starting with "ex".
		if (!StringUtil.isEmpty(emailInputText)
				&& emailInputText.contains("@")) {
			this.loginView.showEmailSuggestions(emailInputText);
		} else {
			this.loginView.emailList.setAdapter(null);
		}
	}
}
