/*
 * Handles the reply to a booking sent by BookOrReceiveGiftClickListener. On cmdId 0 it posts bus
 * event 12309, sets the coupon to state 2 and redraws, then checks the subscription mark stored by
 * SubscribeCallback. cmdId 21 opens the dialog from showLoginDialog, and other codes show a toast.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class SubscribeResultCallback extends ApiCallback
{
    final GiftBagInfoView2 outer;

    SubscribeResultCallback(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    /**
     * 预订后的回调
     */
    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
            //成功
        if (cmdId == 0)
        {
            EventBus.getInstance().postEvent(12309, 0, 0, null);
            outer.gift.state = 2;
            outer.updateViews();
            
            // With a default of 0, a missing key reads as 0.
            int subscribeT=SettingsStore.getInstance().getInt2("subscribe_" + AccountManager.getInstance().getUserId() + "_" + outer.gift.appId, 0);
            // the user's stored subscription mark for this app
            if(subscribeT==outer.gift.appId && subscribeT != 0)
            {
                // Example: a stored mark of 42 with appId 42 shows the dialog, while no mark reads
                // 0 and does not. Because of the nonzero check, an appId of 0 never shows it.
                outer.showNotReadyDialog();
            }

        } else
        if (cmdId == 21)
        {//提示登录
            outer.showLoginDialog();
        } else
        {
            // An empty message falls back to the book_error text plus the code, e.g. cmdId 5
            // appends 5.
            ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? (outer.getContext().getString(R.string.book_error) + cmdId) : message);
        }

        // Returns false on success as well.
        return false;
    }
}
