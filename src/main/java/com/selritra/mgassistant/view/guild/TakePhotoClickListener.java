/*
 * Follows the same flow as the pick-photo listener, but with the take_photo action. It dismisses
 * the host's avatar dialog, registers the host's event listener for 4102, and launches
 * GetPhotoActivity with cropping requested.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Intent;
import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;

class TakePhotoClickListener implements View.OnClickListener {

	final GuildCreateView host;

    TakePhotoClickListener(final GuildCreateView host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        host.avatarDialog.dismiss();
        EventBus.getInstance().addListener(4102, host.eventListener);
        final Intent intent = new Intent(host.getContext(), GetPhotoActivity.class);
        intent.setAction("take_photo");
        intent.putExtra("need_crop", true);
        host.getContext().startActivity(intent);
    }
}
