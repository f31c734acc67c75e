/*
 * Works like the code-name handler, but the returned code name goes onto the panel's info button
 * through setTaohaoCode. The gift's state is left unchanged and no event is posted.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 描述: 点击兑换码回调
 */
class TaohaoCodeResponseHandler extends ApiCallback {
    final GiftBagInfoView panel;

    TaohaoCodeResponseHandler(GiftBagInfoView giftBagInfoView) {
        this.panel = giftBagInfoView;
    }

    @Override
    public boolean onResponse(JSONObject obj, int requestId, String error, int statusCode, boolean isFromCache) {
        if (requestId == 0 && obj != null) {
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                String codeName = dataObj.optString("code_name");
                panel.infoButton.setTaohaoCode(codeName);
                panel.showGiftInfo();
                return true;
            }
        } else if (requestId == 21) {
            panel.toggleExchangeDialog();
        } else {
            // Without error text, the toast shows the request_error_taohao string followed by the
            // request id. A null body with id 0 also ends up here.
            ToastUtil.show(
                    HtmlEntities.isEmptyOrNull(error) ? (panel
                            .getContext().getString(R.string.request_error_taohao)
                            + requestId)
                            : error);
        }
        return false;
    }
}
