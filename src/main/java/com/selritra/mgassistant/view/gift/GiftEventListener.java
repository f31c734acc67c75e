/*
 * Event-bus listener that flags GiftManageView for a reload when a gift changes, so the list is
 * refreshed on its next show.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventListener;

class GiftEventListener implements EventListener {
    final GiftManageView owner;

    GiftEventListener(GiftManageView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventId, int arg1, int arg2, Object obj) {
        switch (eventId) {

        // 12309 is the id that the reserve and receive callbacks post after a success; all other
        // ids are ignored.
        case 12309:
            this.owner.needReload = true;
            break;
        }
    }
}
