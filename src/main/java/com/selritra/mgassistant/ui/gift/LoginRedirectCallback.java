/*
 * Button handler that sends the user from the overlay to the login screen. It closes the popup,
 * marks OverlaysService as suspended, asks the service to dismiss all overlays, and then starts
 * LoginActivity.
 */
package com.selritra.mgassistant.ui.gift;

import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;

/**
 * 描述: 重定向登录页
 */
class LoginRedirectCallback implements ButtonClickListener {
    final GiftBagInfoView panel;

    LoginRedirectCallback(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup popup) {
        popup.dismiss();
        OverlaysService.isSuspended = true;
        Intent i = new Intent();
        i.setClass(panel.getContext(), OverlaysService.class);
        i.setAction("com.selritra.all.dismiss");
        panel.getContext().startService(i);
        Intent loginIntent = new Intent(panel.getContext(),
                LoginActivity.class);
        // Android requires this flag whenever startActivity is called from a non-Activity context,
        // so the call works whatever context the panel holds.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.getContext().startActivity(loginIntent);
    }
}
