/*
 * Handles the reply to a taohao exchange sent by TaohaoClickListener. On cmdId 0 with data it
 * hands the returned code to the action button, redraws, stores the code on the coupon and shows
 * deal dialog type 2. cmdId 21 opens the dialog from showLoginDialog, and other codes show a toast
 * built on get_error.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class TaohaoCodeDealDialogCallback extends ApiCallback
{

    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        boolean result = false;
        if(cmdId == 0 && response != null)
        {            
            JSONObject data = response.optJSONObject("data");
            if(data != null)
            {
                String code = data.optString("code_name");
                outer.actionButton.setTaohaoCode(code);
                // updateViews rebinds the button before codeName is assigned, so that bind sees
                // the previous codeName; the dialog opened afterwards sees the new one.
                outer.updateViews();
                outer.gift.codeName = code;
                
                outer.showDealDialog(2);       
                result = true;
            }
        }else if(cmdId == 21)
        {
            outer.showLoginDialog();       
        }else
        {
            ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? (outer.getContext().getString(R.string.get_error) + cmdId) : message);
        }
        
        // True only when a data object was present.
        return result;        
    }

    final GiftBagInfoView2 outer;

    TaohaoCodeDealDialogCallback(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }
}
