/*
 * One row of the gift list. MyGiftListAdapter shows type 0 rows as a section header using title,
 * and binds gift for type 1 rows.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.service.model.Coupon;

class GiftListItem
{
    public Coupon gift;
    public String title;
    public int type;

    final MyGiftListView outer;

    GiftListItem(MyGiftListView mygiftlistview)
    {
        super();
        outer = mygiftlistview;
    }
    
}
