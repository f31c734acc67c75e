/*
 * One row of the gift list: a titled separator when viewType is 0, or a gift coupon when viewType
 * is 1.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.service.model.Coupon;

// 将礼包和分割混合在一起的列表项
class GiftItem {

    final GuildGameGiftListView host;

    GiftItem(final GuildGameGiftListView host) {
        this.host = host;
    }

    // item的类型，0为分割条(separator)，1为礼包(gift)
    public int viewType;

    // separator
    public String title;

    // gift
    public Coupon gift;
}
