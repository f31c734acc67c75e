/*
 * Reloads the owning feed view when any of the three event ids it is registered for arrives.
 * FeedMessageView adds it to the bus and removes it again, and other ids do nothing.
 */
package com.selritra.mgassistant.view.message;

import com.selritra.event.EventListener;

class FeedMessageEventListener implements EventListener {
    final FeedMessageView owner;

    FeedMessageEventListener(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int eventId, int param1, int param2, Object param3) {

        switch (eventId) {
            case 4117:
                this.owner.show2();
                break;
            case 8193:
                this.owner.show2();
                break;
            case 8194:
                this.owner.show2();
                break;
            default:
                // 不处理
                break;
        }
    }

}
