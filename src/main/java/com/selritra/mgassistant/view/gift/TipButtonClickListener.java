/*
 * Empty-state button handler: it simulates a click on the owner's action button, so the same
 * introduction dialog opens.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

class TipButtonClickListener implements View.OnClickListener {
    final GuildGiftFuturesView owner;

    TipButtonClickListener(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.actionButton.performClick();
    }
}
