/*
 * Listener that ConvertView registers for events 12313 and 8195. Event 12313 reruns
 * ConvertView.onRefresh to reload gifts and banners. Event 8195 copies the logged-in user's
 * diamond and coin counts into the two balance labels.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.event.EventListener;
import com.selritra.service.logic.AccountManager;

class ConvertReloadEventListener implements EventListener {
    final ConvertView owner;

    ConvertReloadEventListener(ConvertView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventType, int instanceId, int param, Object data) {
        switch (eventType) {
            // 12313 is the event that CountdownHandler posts when a gift's countdown reaches zero.
            case 12313:
                // reload the exchange list and the banners
                owner.onRefresh();
                break;
            case 8195:
                //update user wallet info,like money,coin
                owner.goldText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
                owner.coinText.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
                break;
            default:
                break;
        }
    }
}
