/*
 * Handles gift-change events: any event marks the owning GuildGiftFuturesView as stale, so its
 * next onResume fetches the list again.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventListener;

/**
 * 礼包改变事件监听器
 */
class GiftChangeListener implements EventListener {
    final GuildGiftFuturesView owner;

    GiftChangeListener(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event, int param1, int param2, Object data) {
        owner.dataChanged = true;
    }
}
