/*
 * Receives the sign from ModifySignDialog and sends it only when it differs from the cached
 * loginUser.sign.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.StringResultCallback;
import com.selritra.service.logic.AccountManager;

class SignInputListener implements StringResultCallback {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    SignInputListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String sign) {
        if (!AccountManager.getInstance().loginUser.sign.equals(sign)) {
            // The sign text on screen changes only after the server accepts the update, when
            // UpdateUserInfoCallback calls show2.
            owner.updateUserInfo(null, null, -1, sign);
        }
    }
}
