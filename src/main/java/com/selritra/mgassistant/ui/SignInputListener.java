package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.TextInputListener;
import com.selritra.service.logic.LoginManager;

class SignInputListener implements TextInputListener {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    SignInputListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextInput(String sign) {
        // An unchanged sign sends no request. The cached sign must be non-null, or equals throws.
        if (!LoginManager.getInstance().userInfo.sign.equals(sign)) {
            owner.updateUserInfo(null, null, -1, sign);
        }
    }
}
