/*
 * Receives the month-records response that DelayedDailyRequest asks for. On success it shows the
 * "data" object in a CheckinDialog. Either way, message 65536 reaches MainActivity.handler one
 * second after the dialog closes or after the failure.
 */
package com.selritra.mgassistant.activity;

import com.selritra.mgassistant.ui.dialog.CheckinDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.CheckinInfo;

import org.json.JSONObject;

class CheckinHandler extends ApiCallback {
    final MainActivity activity;

    CheckinHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onResponse(final JSONObject obj, final int param1, final String param2,
                              final int param3, final boolean isCached) {
        // A zero status counts as success; a null body on a zero status takes the failure branch
        // too.
        boolean suc = param1 == 0;
        if (suc && obj != null) {
            final CheckinInfo info = new CheckinInfo(obj.optJSONObject("data"));
            final CheckinDialog dialog = new CheckinDialog(activity, info);
            dialog.show();
            // The dismiss listener is attached after show() and posts the same delayed 65536
            // message as the failure branch.
            dialog.setOnDismissListener(new CheckinDismissListener(this));
        }
        else {
            MainActivity.handler.sendEmptyMessageDelayed(65536, 1000);
        }
        return false;
    }

}
