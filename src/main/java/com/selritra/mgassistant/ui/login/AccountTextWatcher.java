/*
 * Reacts to edits of LoginView's account field. The clear button is shown only while text is
 * present. Text containing '@' refreshes the email suggestion list, and any other text removes the
 * list's adapter.
 */
package com.selritra.mgassistant.ui.login;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.selritra.util.HtmlEntities;

class AccountTextWatcher implements TextWatcher {

    final LoginView loginView;

    AccountTextWatcher(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            this.loginView.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            this.loginView.clearAccountButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence sq, int start, int before, int count) {
        // String.valueOf turns a null CharSequence into "null", which has no '@', so the list is
        // cleared.
        String accountInput = String.valueOf(sq);
        if (!HtmlEntities.isEmptyOrNull(accountInput)
                && (accountInput.contains("@"))) {
            this.loginView.showSuggestions(accountInput);
        } else {
            this.loginView.accountSuggestions.setAdapter(null);
        }
    }
}
