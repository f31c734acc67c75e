/*
 * Button handler that leaves the overlay for the login screen in its phone-binding mode. It closes
 * the popup, marks OverlaysService as suspended, sends the service a dismiss-all intent, and
 * starts LoginActivity in a new task.
 */
package com.selritra.mgassistant.ui.gift;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

/**
 * 描述: 重定向登录页绑定手机
 */
class BindPhoneRedirectCallback implements ButtonClickListener {
    final GiftBagInfoView panel;

    BindPhoneRedirectCallback(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup popup) {
        // Same steps as LoginRedirectCallback. The only difference is the com.selritra.bindphone
        // action set on the LoginActivity intent.
        popup.dismiss();
        // The suspended flag is set before the dismiss-all intent is sent, so it is already in
        // place when the service handles that intent.
        OverlaysService.isSuspended = true;
        Intent i = new Intent();
        i.setClass(panel.getContext(), OverlaysService.class);
        i.setAction("com.selritra.all.dismiss");
        panel.getContext().startService(i);
        Intent loginIntent = new Intent(panel.getContext(),
                LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent
                .setAction("com.selritra.bindphone");
        panel.getContext().startActivity(loginIntent);
    }
}
