/*
 * Posted to the main thread by CallbackListener; it calls that listener's named JavaScript
 * function with the current buildUidParams() text.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;

class PostCallbackRunnable implements Runnable {

    final CallbackListener listener;

    PostCallbackRunnable(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.api.webView.loadUrl("javascript: " + listener.callbackName + "('" + AppBootstrap.buildUidParams() + "')");
    }

}
