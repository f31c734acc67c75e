/*
 * Callback for the share-count request sent by ShareActionListener; the reply is ignored because
 * the count was already raised locally.
 */
package com.selritra.mgassistant.view.squareshowimage;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class NoOpCallback extends ApiCallback {
    final ShareActionListener owner;

    NoOpCallback(ShareActionListener listener)
    {
        owner = listener;
    }

    @Override
    public boolean onResponse(JSONObject response, int respondCode, String errorMessage, int requestId, boolean outdated) {
        return false;
    }
}
