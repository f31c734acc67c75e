/*
 * Receives the nickname typed in the nickname input dialog, shows it at once, and sends it to the
 * server only when it differs from the logged-in user's current nickname.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.StringResultCallback;
import com.selritra.service.logic.AccountManager;

class NicknameInputListener implements StringResultCallback {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    NicknameInputListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final String nickname) {
        // Set before any request, so the field shows the new name even while the update is pending
        // or if it later fails.
        owner.nickNameText.setText(nickname);

        if (!AccountManager.getInstance().loginUser.nickname.equals(nickname)) {
            owner.updateUserInfo(null, nickname, -1, null);
        }
    }
}
