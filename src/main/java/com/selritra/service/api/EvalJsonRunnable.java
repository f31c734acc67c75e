/*
 * Runnable that calls a named JavaScript function in the interface's WebView, passing the JSON
 * object serialized at run time as a single-quoted string argument.
 */
package com.selritra.service.api;

import org.json.JSONObject;

class EvalJsonRunnable implements Runnable {

    final APIJSInterface api;
    final String callbackName;
    final JSONObject data;

    EvalJsonRunnable(APIJSInterface api, String callbackName, JSONObject data) {
        this.api = api;
        this.callbackName = callbackName;
        this.data = data;
    }

    @Override
    public void run() {
        api.webView.loadUrl("javascript:" + callbackName
                + "('" + data.toString() + "');");
    }

}
