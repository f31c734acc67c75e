/*
 * Handles the daily check-in response from MainActivity.requestDailySignIn. On success with a
 * "data" object it stores the CheckinRecord in CheckInManager and logs the AppSignIn event. Two
 * seconds later it requests month records through DelayedDailyRequest. A non-zero status or a
 * missing data object instead posts message 65536 to MainActivity.handler after one second.
 */
package com.selritra.mgassistant.activity;

import android.os.Handler;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.CheckinRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SignInHandler extends ApiCallback {
    final MainActivity activity;

    SignInHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onResponse(final JSONObject obj, final int param1,
                              final String param2, final int param3, final boolean isCached) {
        // A status of 0 counts as success.
        boolean suc = param1 == 0;
        if (suc) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                final CheckinRecord checkin = new CheckinRecord(data);
                CheckInManager.getInstance().storeCheckIn(checkin);
                final Map<String, String> extras = new HashMap<String, String>();
                extras.put("uid", "" + AccountManager.getInstance().getUserId());
                Logger.logEvent(AnalyticsEvent.AppSignIn);

                // new Handler() binds to the calling thread's looper, so this callback must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new DelayedDailyRequest(this), 2000);
            }
            else {
                MainActivity.handler.sendEmptyMessageDelayed(65536, 1000);
            }
        }
        else {
            MainActivity.handler.sendEmptyMessageDelayed(65536, 1000);
        }
        return false;
    }

}
