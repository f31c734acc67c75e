/*
 * Receives the sex chosen in ModifySexDialog and sends it only when it differs from loginUser.sex,
 * so an unchanged choice makes no request.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.IntSelectCallback;
import com.selritra.service.logic.AccountManager;

class SexSelectListener implements IntSelectCallback {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    SexSelectListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int sex) {
        if (AccountManager.getInstance().loginUser.sex != sex) {
            // Only sex is sent; the null strings tell UpdateUserInfoCallback to leave the other
            // fields alone.
            owner.updateUserInfo(null, null, sex, null);
        }
    }
}
