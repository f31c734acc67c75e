/*
 * Retry button handler: a click reruns the owner's show2, which shows the loading view and
 * requests the list again.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GuildGiftFuturesView owner;

    ReloadClickListener(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.show2();
    }
}
