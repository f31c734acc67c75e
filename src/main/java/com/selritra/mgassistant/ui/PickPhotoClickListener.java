/*
 * Gallery option of the avatar dialog: closes the dialog and starts GetPhotoActivity with action
 * "pick_photo" and cropping requested.
 */
package com.selritra.mgassistant.ui;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.GetPhotoActivity;

class PickPhotoClickListener implements View.OnClickListener {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    PickPhotoClickListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // avatarDialog is assigned by showAvatarDialog before the dialog, and so this button, can
        // be shown.
        owner.avatarDialog.dismiss();
        Intent intent = new Intent(owner.getContext(), GetPhotoActivity.class);
        intent.setAction("pick_photo");
        intent.putExtra("need_crop", true);
        owner.getContext().startActivity(intent);
    }
}
