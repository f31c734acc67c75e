/*
 * Click handler that forwards a tap on another view to GiftManageView's action button, so both run
 * the same click action.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.View.OnClickListener;

class ProxyClickListener implements OnClickListener {
    final GiftManageView owner;

    ProxyClickListener(GiftManageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.actionButton.performClick();
    }
}
