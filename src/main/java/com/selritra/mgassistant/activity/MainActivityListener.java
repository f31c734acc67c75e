/*
 * Listener that MainActivity registers for event 8193. On that event it reloads active promos and
 * re-runs the daily sign-in check; other event IDs are ignored.
 */
package com.selritra.mgassistant.activity;

import com.selritra.event.EventListener;
import com.selritra.service.api.PromoApi;

class MainActivityListener implements EventListener{
    final MainActivity activity;

    MainActivityListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventID, int param1, int param2, Object obj) {
        switch (eventID) {
            case 8193:
                PromoApi.getInstance().loadActive();
                activity.requestDailySignIn();
                break;
        }
    }

}
