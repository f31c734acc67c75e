/*
 * When an action finishes, builds a JSON object from the given time, the logged-in user's uid and
 * email, a hash of the device id and a sign that the interface computes from the time. It then
 * posts an EvalSignRunnable to the main thread to hand that object to the page.
 */
package com.selritra.service.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import com.selritra.app.DeviceInfo;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HashUtil;

class SignInfoTask implements ActionListener {

    final APIJSInterface api;
    final String time;
    final String callbackName;

    SignInfoTask(APIJSInterface api, String time, String callbackName) {
        this.api = api;
        this.time = time;
        this.callbackName = callbackName;
    }

    @Override
    public void onDone() {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            json.put("uid", AccountManager.getInstance().loginUser.uid);
            json.put("email", AccountManager.getInstance().loginUser.email);
            json.put("device_id", HashUtil.hash(DeviceInfo.deviceId.getBytes()));
            json.put("sign", api.getSign(time));
        } catch (Exception e) {
        }
        // Any exception while filling is ignored, so the page gets whichever fields were put
        // before the failure; nothing is posted when the WebView is null.
        if (api.webView != null)
            (new Handler(Looper.getMainLooper())).post(new EvalSignRunnable(this, json));

    }

}
