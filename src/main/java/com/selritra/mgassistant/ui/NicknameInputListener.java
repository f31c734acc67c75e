package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.TextInputListener;
import com.selritra.service.logic.LoginManager;

class NicknameInputListener implements TextInputListener {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    NicknameInputListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextInput(final String nickname) {
        // The label shows the new text before the request, even if the server later rejects it.
        owner.nickNameText.setText(nickname);

        // A nickname equal to the cached one sends no request.
        if (!LoginManager.getInstance().userInfo.nickName.equals(nickname)) {
            owner.updateUserInfo(null, nickname, -1, null);
        }
    }
}
