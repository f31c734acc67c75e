package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.ui.dialog.SexSelectedListener;
import com.selritra.service.logic.LoginManager;

class SexSelectListener implements SexSelectedListener {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    SexSelectListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onSexSelected(int sex) {
        // Picking the current sex sends nothing. The label changes only after the server confirms,
        // via refreshViews.
        if (LoginManager.getInstance().userInfo.sex != sex) {
            owner.updateUserInfo(null, null, sex, null);
        }
    }
}
