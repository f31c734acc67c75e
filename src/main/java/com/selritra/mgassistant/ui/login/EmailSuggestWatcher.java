/*
 * Watches RegisterView's account field. Each edit either rebuilds the email suggestions or, when
 * the text is empty, removes the list adapter. After each edit it shows the clear-account button
 * only while text is present.
 */
package com.selritra.mgassistant.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selritra.util.HtmlEntities;

class EmailSuggestWatcher implements TextWatcher {
	final RegisterView registerView;

	EmailSuggestWatcher(RegisterView view) {
		registerView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (s.toString().length() > 0) {
			registerView.clearAccountButton.setVisibility(View.VISIBLE);
		} else {
			registerView.clearAccountButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String account = String.valueOf(s);
		// Null or empty text hides all suggestions. Other text goes to updateSuggestions, which
		// needs emailSuffixes already loaded.
		if (HtmlEntities.isEmptyOrNull(account)) {
			registerView.suggestionList.setAdapter(null);
		} else {
			registerView.updateSuggestions(account);
		}
	}
}
