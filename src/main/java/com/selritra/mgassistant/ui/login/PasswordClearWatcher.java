/*
 * Shows or hides LoginView's password clear button after each edit, based only on whether the
 * field holds any text.
 */
package com.selritra.mgassistant.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to passwordInput in LoginView.onInit. The clear button shows only while there is text.
 */
class PasswordClearWatcher implements TextWatcher {

    final LoginView loginView;

    PasswordClearWatcher(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is read after the edit is applied, so deleting the last character hides the
        // button (GONE, freeing its space) and typing one shows it.
        this.loginView.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
