/*
 * Click handler for GiftManageView that runs the owner's show2 step again whenever the attached
 * view is tapped.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.View.OnClickListener;

class ListRefreshClickListener implements OnClickListener {
    final GiftManageView owner;

    ListRefreshClickListener(GiftManageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reloads the owner's list on every click.
        this.owner.show2();
    }
}
