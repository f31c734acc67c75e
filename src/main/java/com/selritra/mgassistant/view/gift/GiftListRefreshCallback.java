/*
 * Handles the pull-to-refresh reply for MyGiftListView. It first ends the list's refresh and
 * load-more indicators. On cmdId 0 it then rebuilds the shared giftList in place, as the first
 * load does, and redraws.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class GiftListRefreshCallback extends ApiCallback
{

    @Override
    public boolean onResponse(JSONObject response, int cmdId, String message, int errorCode, boolean invalidCache)
    {
        // Stopping the indicators before any check ends the spinner on failed replies too.
        outer.listView.stopRefresh(new int[0]);
        outer.listView.stopLoadMore();
        // Unlike the first load, a failed refresh keeps the current list and its rows on screen.
        if(response != null && cmdId == 0)
        {
            if(outer.giftList == null)
            {
                outer.giftList = new ArrayList();
            }else
            {
                outer.giftList.clear();
            }
            
            JSONArray array = response.optJSONArray("data");
            
            // An empty array still redraws, which shows the retry view and turns pull-to-refresh
            // off. A missing array leaves the list cleared with no redraw.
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
        }
        return false;
    }

    final MyGiftListView outer;

    GiftListRefreshCallback(MyGiftListView mygiftlistview)
    {
        super();
        outer = mygiftlistview;
    }
}
