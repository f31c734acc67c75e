/*
 * Ignores the reply to the share-count request sent by RecommendRefreshListener and returns false,
 * so the share count already raised locally stays as it is.
 */
package com.selritra.mgassistant.ui.cell.feed;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class EmptyResponseHandler extends ApiCallback {
    final RecommendRefreshListener outer;

    EmptyResponseHandler(RecommendRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onResponse(JSONObject json, int statusCode, String msg, int counts, boolean encrypt) {
        return false;
    }
}
