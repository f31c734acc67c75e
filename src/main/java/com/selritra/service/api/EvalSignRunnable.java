/*
 * Runnable that hands SignInfoTask's JSON to the page by calling the task's callback function in
 * the task's WebView with the serialized object.
 */
package com.selritra.service.api;

import org.json.JSONObject;

class EvalSignRunnable implements Runnable {

    final SignInfoTask task;
    final JSONObject data;

    EvalSignRunnable(SignInfoTask task, JSONObject data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        task.api.webView.loadUrl("javascript:" + task.callbackName
                + "('" + data.toString() + "');");
    }

}
