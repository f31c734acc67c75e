/*
 * Records that the user subscribed for a coupon's app. On cmdId 0 or 2 it stores the coupon's
 * appId under a key built from the user id and appId, then commits. SubscribeResultCallback later
 * reads that key.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.ToastUtil;

class SubscribeCallback extends ApiCallback
{

    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        
        if (cmdId == 0 || cmdId == 2)
        {
            // Example: user id 7 and appId 42 store 42 under subscribe_7_42; the value equals the
            // appId so the reader can compare the two.
            SettingsStore.getInstance().putInt("subscribe_" + AccountManager.getInstance().getUserId() + "_" + outer.gift.appId, outer.gift.appId);//订阅标示
            SettingsStore.getInstance().commit();
        }
        // The message is shown whatever the code.
        ToastUtil.show(message);
        return false;
    }

    final GiftBagInfoView2 outer;

    SubscribeCallback(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }
}
