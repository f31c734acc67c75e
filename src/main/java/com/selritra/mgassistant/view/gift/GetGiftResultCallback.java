/*
 * Handles the reply to a receive request sent by BookOrReceiveGiftClickListener. On cmdId 0 it
 * marks the page's coupon as state 4, stores the returned code fields, lowers the remaining count
 * and shows deal dialog type 1. cmdId 21 opens the dialog from showLoginDialog, and other codes
 * show a toast.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class GetGiftResultCallback extends ApiCallback
{
    final GiftBagInfoView2 outer;

    GetGiftResultCallback(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    /**
     * 领取后的回调
     */
    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        boolean flag = true;
        if (cmdId == 0 && response != null)
        {
            // The event is posted for any cmdId 0 reply that has a body, even when its data object
            // is missing.
            EventBus.getInstance().postEvent(12309, 0, 0, null);

            JSONObject object = response.optJSONObject("data");
            // A cmdId 0 reply whose body lacks data returns false with no toast and no redraw.
            if (object != null)
            {
                outer.gift.state = 4;
                outer.gift.codeName = object.optString("code_name");
                outer.gift.taoLeftTime = object.optInt("tao_left_time");
                // The count is lowered locally, e.g. 3 left of 10 becomes 2, so the redraw shows
                // 2/10 without a new fetch.
                outer.gift.leftCount--;
                outer.updateViews();
                outer.showDealDialog(1);
                return flag;
            }
        } else
        if (cmdId == 21)
        {//提示登录
            outer.showLoginDialog();
        } else
        {
            // An empty message falls back to the book_error text plus the code, e.g. cmdId 5
            // appends 5. A cmdId 0 reply with no body also ends up here.
            ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? (outer.getContext().getString(R.string.book_error) + cmdId) : message);
        }
        return false;

    }
}
