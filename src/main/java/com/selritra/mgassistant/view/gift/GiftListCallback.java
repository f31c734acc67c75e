/*
 * Handles the first load of the user's gift list for MyGiftListView. It refills the page's shared
 * giftList with one type 1 item per coupon in the reply's data array, then calls refreshGiftList,
 * which switches to the retry view when the list is empty. A failed reply empties the list and
 * redraws, so the page moves from loading to the retry view.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class GiftListCallback extends ApiCallback
{

    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        if(response != null && cmdId == 0)
        {
            // The existing list object is cleared and reused rather than replaced.
            if(outer.giftList == null)
            {
                outer.giftList = new ArrayList();
            }else
            {
                outer.giftList.clear();
            }
            
            JSONArray array = response.optJSONArray("data");
            
            // If the data array is missing, the list stays cleared and refreshGiftList is not
            // called, so the page keeps what it was showing.
            if(array != null)
            {
                if(array != null && array.length() > 0)
                {                
                    for(int i = 0; i < array.length(); i++)
                    {
                        Coupon gift = new Coupon(array.optJSONObject(i));
                        GiftListItem item = new GiftListItem(outer);
                        item.gift = gift;
                        item.type = 1;
                        outer.giftList.add(item);
                    }
                    
                }
                
                outer.refreshGiftList();
            }
            
        }else
        {
            if(outer.giftList == null)
            {
                outer.giftList = new ArrayList();
            }else
            {
                outer.giftList.clear();
            }
            
            outer.refreshGiftList();
            
        }
        // Always returns false, on success too.
        return false;
    }

    final MyGiftListView outer;

    GiftListCallback(MyGiftListView mygiftlistview)
    {
        super();
        outer = mygiftlistview;
    }
}
