/*
 * Recolours RegisterView's submit button for the selected tab. It does not enable or disable the
 * button, so submitRegister still validates every click. It reads the fields directly and ignores
 * its arguments, which lets onClick call it with dummy values after a tab switch.
 */
package com.selritra.mgassistant.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.selritra.mgassistant.R;

class SubmitStateWatcher implements TextWatcher {
	final RegisterView registerView;

	SubmitStateWatcher(RegisterView view) {
		registerView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean isEnabled = false;
		if (registerView.phoneTab.isSelected()) {
			String userPhone = registerView.phoneInput.getText().toString()
					.trim();
			String userVerifyCode = registerView.verifyCodeInput.getText()
					.toString().trim();
			// The phone tab needs a trimmed phone of exactly 11 characters and a non-empty code:
			// 10 or 12 characters leave the button grey.
			if (userPhone.length() == 11 && userVerifyCode.length() > 0) {
				isEnabled = true;
			} else {
				isEnabled = false;
			}
		} else {
			String account = registerView.accountInput.getText().toString()
					.trim();
			String userNickname = registerView.nicknameInput.getText()
					.toString().trim();
			String password = registerView.passwordInput.getText().toString()
					.trim();

			// The email tab needs all three trimmed fields to be non-empty; lengths and formats
			// are left to submitRegister.
			if (account.length() > 0 && userNickname.length() > 0
					&& password.length() > 0) {
				isEnabled = true;
			} else {
				isEnabled = false;
			}
		}

		// Uses the push colour when the condition holds, grey 0x6f6f6f otherwise.
		if (isEnabled) {
			registerView.submitButton.setTextColor(registerView.getContext()
					.getResources().getColor(R.color.color_button_push));
		} else {
			registerView.submitButton.setTextColor(Color.rgb(0x6f, 0x6f, 0x6f));
		}
	}
}
