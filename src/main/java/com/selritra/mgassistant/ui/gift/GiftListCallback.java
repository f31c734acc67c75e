package com.selritra.mgassistant.ui.gift;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the owner's gifts list from each response, then refreshes the view.
 */
class GiftListCallback
  extends ApiCallback
{
  final GiftListView owner;
  
  GiftListCallback(GiftListView paramGiftListView)
  {
    this.owner = paramGiftListView;
  }
  
  // "data" is either an object with "book" and "receive" sections or a plain array of received gifts.
  @Override
  public boolean onResponse(JSONObject paramJSONObject, int paramInt1, String paramString, int paramInt2, boolean paramBoolean)
  {
    // paramInt1 of 0 with a body is success. Anything else empties the list so the retry view
    // shows.
    if ((paramJSONObject != null) && (paramInt1 == 0))
    {
      // The list is cleared rather than replaced because the adapter holds this same reference.
      if (this.owner.gifts == null) {
        this.owner.gifts = new ArrayList();
      } else {
        this.owner.gifts.clear();
      }
      JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
      // Both lookups are made because only the one matching the JSON type of "data" returns
      // non-null.
      JSONArray localJSONArray1 = paramJSONObject.optJSONArray("data");
      if (localJSONObject != null)
      {
        // Each non-empty section adds a title row (type 0), then one gift row (type 1) per entry.
        // For example, 2 book and 3 receive entries give 7 rows.
        JSONArray localJSONArray3 = localJSONObject.optJSONArray("book");
        if ((localJSONArray3 != null) && (localJSONArray3.length() > 0))
        {
          GiftListItem localGiftListItem1 = new GiftListItem(this.owner);
          localGiftListItem1.title = this.owner.getContext().getString(2131231264);
          localGiftListItem1.type = 0;
          this.owner.gifts.add(localGiftListItem1);
          for (int i1 = 0; i1 < localJSONArray3.length(); i1++)
          {
            Coupon localCoupon3 = new Coupon(localJSONArray3.optJSONObject(i1));
            GiftListItem localGiftListItem2 = new GiftListItem(this.owner);
            localGiftListItem2.gift = localCoupon3;
            localGiftListItem2.type = 1;
            this.owner.gifts.add(localGiftListItem2);
          }
        }
        JSONArray localJSONArray4 = localJSONObject.optJSONArray("receive");
        if ((localJSONArray4 != null) && (localJSONArray4.length() > 0))
        {
          GiftListItem localGiftListItem3 = new GiftListItem(this.owner);
          localGiftListItem3.title = this.owner.getContext().getString(2131231265);
          localGiftListItem3.type = 0;
          this.owner.gifts.add(localGiftListItem3);
          for (int n = 0; n < localJSONArray4.length(); n++)
          {
            Coupon localCoupon2 = new Coupon(localJSONArray4.optJSONObject(n));
            GiftListItem localGiftListItem4 = new GiftListItem(this.owner);
            localGiftListItem4.gift = localCoupon2;
            localGiftListItem4.type = 1;
            this.owner.gifts.add(localGiftListItem4);
          }
        }
        this.owner.updateList();
      }
      else if (localJSONArray1 != null)
      {
        if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
        {
          GiftListItem localGiftListItem5 = new GiftListItem(this.owner);
          localGiftListItem5.title = this.owner.getContext().getString(2131231265);
          localGiftListItem5.type = 0;
          this.owner.gifts.add(localGiftListItem5);
          for (int i = 0; i < localJSONArray1.length(); i++)
          {
            Coupon localCoupon1 = new Coupon(localJSONArray1.optJSONObject(i));
            GiftListItem localGiftListItem6 = new GiftListItem(this.owner);
            localGiftListItem6.gift = localCoupon1;
            localGiftListItem6.type = 1;
            this.owner.gifts.add(localGiftListItem6);
          }
        }
        this.owner.updateList();
      }
      else
      {
        this.owner.updateList();
      }
    }
    else
    {
      if (this.owner.gifts == null) {
        this.owner.gifts = new ArrayList();
      } else {
        this.owner.gifts.clear();
      }
      this.owner.updateList();
    }
    // Returns false in every case.
    return false;
  }
}
