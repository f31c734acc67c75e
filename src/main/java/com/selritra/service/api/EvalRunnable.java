/*
 * Runnable that calls a named JavaScript function in the WebView with the text of
 * AppBootstrap.buildUidParams(), read when run executes.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;

class EvalRunnable implements Runnable {

    final APIJSInterface api;
    final String callbackName;

    EvalRunnable(APIJSInterface api, String callbackName) {
        this.api = api;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        api.webView.loadUrl("javascript: " + callbackName + "('" + AppBootstrap.buildUidParams() + "')");
    }

}
