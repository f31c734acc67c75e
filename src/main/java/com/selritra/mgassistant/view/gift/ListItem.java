/*
 * One row of the guild gift list: type 0 rows show title as a section header, and type 1 rows show
 * gift.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.service.model.Coupon;

class ListItem {
    final GuildGiftFuturesView owner;
    public String title;
    public Coupon gift;
    public int type;

    ListItem(GuildGiftFuturesView owner) {
        this.owner = owner;
    }
}
