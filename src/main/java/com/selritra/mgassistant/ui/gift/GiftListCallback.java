/*
 * Turns the gift-list response into the owner's flat row list and then always calls updateList.
 * Each non-empty section adds one title row (type 0) followed by one row per coupon (type 1).
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftListCallback
  extends ApiCallback
{
  final GiftListView owner;
  
  GiftListCallback(GiftListView view)
  {
    this.owner = view;
  }
  
  // "data" is either an object with "book" and "receive" sections or a plain array of received gifts.
  @Override
  public boolean onResponse(JSONObject json, int code, String msg, int requestId, boolean fromCache)
  {
    // code of 0 with a body is success. Anything else empties the list so the retry view
    // shows.
    if ((json != null) && (code == 0))
    {
      // The list is created once and cleared on every later response, on success and on failure
      // alike.
      if (this.owner.gifts == null) {
        this.owner.gifts = new ArrayList();
      } else {
        this.owner.gifts.clear();
      }
      // Both reads use the same "data" key. optJSONObject returns null for an array and
      // optJSONArray returns null for an object, so at most one of them is non-null.
      JSONObject data = json.optJSONObject("data");
      JSONArray list = json.optJSONArray("data");
      if (data != null)
      {
        JSONArray booked = data.optJSONArray("book");
        // A missing or empty section adds no title row. Example: two booked entries and an empty
        // receive array give three rows: a title and two gifts.
        if ((booked != null) && (booked.length() > 0))
        {
          GiftListItem bookedTitle = new GiftListItem(this.owner);
          bookedTitle.title = this.owner.getContext().getString(2131231264);
          bookedTitle.type = 0;
          this.owner.gifts.add(bookedTitle);
          for (int i1 = 0; i1 < booked.length(); i1++)
          {
            // optJSONObject yields null for an entry that is not an object, and that null goes to
            // the Coupon constructor unchanged.
            Coupon bookedGift = new Coupon(booked.optJSONObject(i1));
            GiftListItem bookedRow = new GiftListItem(this.owner);
            bookedRow.gift = bookedGift;
            bookedRow.type = 1;
            this.owner.gifts.add(bookedRow);
          }
        }
        JSONArray received = data.optJSONArray("receive");
        if ((received != null) && (received.length() > 0))
        {
          GiftListItem receivedTitle = new GiftListItem(this.owner);
          receivedTitle.title = this.owner.getContext().getString(2131231265);
          receivedTitle.type = 0;
          this.owner.gifts.add(receivedTitle);
          for (int n = 0; n < received.length(); n++)
          {
            Coupon receivedGift = new Coupon(received.optJSONObject(n));
            GiftListItem receivedRow = new GiftListItem(this.owner);
            receivedRow.gift = receivedGift;
            receivedRow.type = 1;
            this.owner.gifts.add(receivedRow);
          }
        }
        // When both sections are empty, gifts stays empty and updateList shows the retry view.
        this.owner.updateList();
      }
      else if (list != null)
      {
        if ((list != null) && (list.length() > 0))
        {
          GiftListItem listTitle = new GiftListItem(this.owner);
          // The plain-array form gets the same title as the "receive" section.
          listTitle.title = this.owner.getContext().getString(2131231265);
          listTitle.type = 0;
          this.owner.gifts.add(listTitle);
          for (int i = 0; i < list.length(); i++)
          {
            Coupon listGift = new Coupon(list.optJSONObject(i));
            GiftListItem listRow = new GiftListItem(this.owner);
            listRow.gift = listGift;
            listRow.type = 1;
            this.owner.gifts.add(listRow);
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
    return false;
  }
}
