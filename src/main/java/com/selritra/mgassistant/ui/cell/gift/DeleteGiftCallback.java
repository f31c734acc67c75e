/*
 * Handles the server reply to GiftApi.sendPresidentGift, which is started by
 * DeleteGiftConfirmListener; it reaches the cell through listener.handler.cell.
 */
package com.selritra.mgassistant.ui.cell.gift;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class DeleteGiftCallback extends ApiCallback {
    final DeleteGiftConfirmListener listener;
    DeleteGiftCallback(DeleteGiftConfirmListener owner) {
        listener = owner;
    }

    @Override
    public boolean onResult(JSONObject obj, int code, String message, int updateTime, boolean status) {
        // Success needs both a non-null body and code 0. The server message is then shown, the
        // local left count drops by one, and the adapter redraws the list.
        if (obj != null && code == 0) {
            ToastUtil.show(message);
            try {
                listener.handler.cell.giftItem.gift.leftCount--;
                if (listener.handler.cell.adapter != null) {
                    listener.handler.cell.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On failure, an empty or null message is replaced by the request error string
            // followed by the code; for example, code 5 shows that string plus "5".
            ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? listener.handler.cell.getContext()
                    .getString(R.string.request_error) + code : message);
        }
        // Returns false on every path.
        return false;
    }
}
