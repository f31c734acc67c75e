/*
 * Handles the reply to a code request for the panel's gift. On success it stores the returned code
 * name on the gift, marks the gift as state 4 and redraws the panel. Request id 21 opens the
 * exchange dialog instead.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 描述: 点击兑换码回调
 */
class CodeNameResponseHandler extends ApiCallback {
    final GiftBagInfoView panel;

    CodeNameResponseHandler(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error, int statusCode, boolean isFromCache) {
        if (requestId == 0 && obj != null) {
            // The event is posted whenever the id is 0 and a body exists, even if the data object
            // then turns out to be missing.
            EventBus.getInstance().postEvent(12309, 0, 0, null);

            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                panel.gift.state = 4;
                panel.gift.codeName = dataObj.optString("code_name");

                panel.showGiftInfo();
                return true;
            }
        } else if (requestId == 21) {
            panel.toggleExchangeDialog();
        } else {
            // This branch is also reached for id 0 with a null body. Without error text, the toast
            // shows the request_error string followed by the id.
            ToastUtil.show(
                    HtmlEntities.isEmptyOrNull(error) ? (panel
                            .getContext().getString(R.string.request_error)
                            + requestId)
                            : error);
        }
        return false;
    }
}
