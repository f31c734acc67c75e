/*
 * On a successful reply it posts event 12309, calls showError on the panel, sets the gift to state
 * 2 and redraws it. Request id 21 opens the exchange dialog, and other ids show a toast.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 描述: 礼包点击回调
 */
class StatusSetResponseHandler extends ApiCallback {
    final GiftBagInfoView panel;

    StatusSetResponseHandler(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error, int statusCode, boolean isFromCache) {
        // The body is not read here, but panel.gift must already be set, because its state is
        // written.
        if (requestId == 0) {
            EventBus.getInstance().postEvent(12309, 0, 0, null);

            panel.showError();

            panel.gift.state = 2;

            panel.showGiftInfo();
        } else if (requestId == 21) {
            panel.toggleExchangeDialog();
        } else {
            ToastUtil.show(
                    HtmlEntities.isEmptyOrNull(error) ? (panel
                            .getContext().getString(R.string.request_error)
                            + requestId)
                            : error);
        }
        return false;
    }
}
