/*
 * One row of the gift list: a section title when type is 0, a coupon when type is 1.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.service.model.Coupon;

class GiftListItem
{
  public String title;
  public Coupon gift;
  public int type;
  final GiftListView owner;

  GiftListItem(GiftListView view) {
    this.owner = view;
  }
}
