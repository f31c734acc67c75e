/*
 * Handles the server reply to a thread removal started by DeleteConfirmListener. On success it
 * posts event 12310 on the shared event bus and closes the feed info view through goBack.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;

class DeleteCallback extends ApiCallback {
    final DeleteConfirmListener parent;
    DeleteCallback(DeleteConfirmListener deleteConfirmListener){
        this.parent = deleteConfirmListener;
    }

    @Override
    public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg, int cmdId, boolean fromCache) {
        if (errorCode==0){
            EventBus.getInstance().postEvent(12310, 0, 0, null);
            parent.view.goBack();
        }
        return false;
    }
}
