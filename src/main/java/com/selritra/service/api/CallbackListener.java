/*
 * Bridges an ActionListener completion back to a web page: onDone moves to the application's main
 * thread and posts a PostCallbackRunnable there, which calls the named JavaScript function.
 */
package com.selritra.service.api;

import android.os.Handler;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.ui.login.ActionListener;

class CallbackListener implements ActionListener {

    final APIJSInterface api;
    final String callbackName;

    CallbackListener(APIJSInterface api, String callbackName) {
        this.api = api;
        this.callbackName = callbackName;
    }

    @Override
    public void onDone() {
        Handler mainHandler = new Handler(AppBootstrap.application.getMainLooper());
        mainHandler.post(new PostCallbackRunnable(this));
    }
}
