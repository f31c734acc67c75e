/*
 * Ticks a ConvertGiftView's gift countdown once per message. It decrements gift.countdown, shows
 * the new value and reschedules itself one second later while the count stays positive. At zero it
 * posts event 12313 and leaves the screen.
 */
package com.selritra.mgassistant.view.convert;

import android.os.Handler;
import android.os.Message;

import com.selritra.event.EventBus;

class CountdownHandler extends Handler {

    final ConvertGiftView owner;

    CountdownHandler(ConvertGiftView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives when the count is already zero does nothing, so the count never
        // goes below zero here.
        if (owner.gift.countdown > 0) {
            owner.gift.countdown--;
            owner.updateCountdown(owner.gift.countdown);
            if (owner.gift.countdown == 0) {
                // 12313: the convert page is closed, listeners reload their data
                EventBus.getInstance().postEvent(12313, 0, 0, null);
                owner.goBack();
            } else if (owner.gift.countdown > 0) {
                owner.countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
