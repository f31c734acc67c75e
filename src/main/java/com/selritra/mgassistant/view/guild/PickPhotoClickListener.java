/*
 * Handles the pick-photo choice in GuildCreateView's avatar dialog. It closes the dialog, adds the
 * host's event listener for event 4102, then starts GetPhotoActivity with the pick_photo action
 * and cropping requested.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Intent;
import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;

class PickPhotoClickListener implements View.OnClickListener {

	final GuildCreateView host;

    PickPhotoClickListener(final GuildCreateView host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        host.avatarDialog.dismiss();
        EventBus.getInstance().addListener(
            4102,
            host.eventListener);
        final Intent intent = new Intent(host.getContext(), GetPhotoActivity.class);
        intent.setAction("pick_photo");
        intent.putExtra("need_crop", true);
        host.getContext().startActivity(intent);
    }
}
