/*
 * Asks CheckinApi for the current user's "daily" month records and routes the reply to the
 * activity's checkinCallback; SignInHandler posts it two seconds after a stored sign-in.
 */
package com.selritra.mgassistant.activity;

import com.selritra.service.api.CheckinApi;
import com.selritra.service.logic.AccountManager;

class DelayedDailyRequest implements Runnable {
    final SignInHandler handler;

    DelayedDailyRequest(SignInHandler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        CheckinApi.getInstance().getMonthRecords(AccountManager.getInstance().getUserId(), "daily", handler.activity.checkinCallback);
    }
}
