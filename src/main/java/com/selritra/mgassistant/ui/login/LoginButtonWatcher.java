/*
 * Recolours the bind button of a BindingPhoneView on every text change, based on both inputs. The
 * button's enabled state is left unchanged.
 */
package com.selritra.mgassistant.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginButtonWatcher implements TextWatcher {

    final BindingPhoneView view;

    LoginButtonWatcher(BindingPhoneView view) {
        this.view = view;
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
        String accountInput = this.view.uidInput.getText().toString().trim();
        String passwordInput = this.view.phoneInput.getText().toString().trim();
        // Both fields are re-read and trimmed on each change, whichever one fired. For example,
        // uid text of 11 characters with phone text "1234" gives the resource colour, while 10
        // characters gives the fixed literal colour.
        boolean enable = (accountInput.length() == 11)
                && (passwordInput.length() > 0);
        if (enable) {
            this.view.bindButton.setTextColor(this.view.getContext()
                    .getResources().getColor(2131165204));
        } else {
            this.view.bindButton.setTextColor(0xFF6F6F6F);
        }
    }
}
