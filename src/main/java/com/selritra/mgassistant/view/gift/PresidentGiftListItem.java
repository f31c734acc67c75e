/*
 * One row of the president gift list: a section title when itemType is 0, otherwise a gift row
 * carrying its Coupon.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.service.model.Coupon;

/**
 * 会长礼包信息
 */
public class PresidentGiftListItem {
    /** 标题 */
    public String title;

    /**
     * The list view the row belongs to, set once at construction.
     */
    final GiftManageView owner;

    /** 类型 0--标题, 1--已预定礼包, 2--未分配礼包 */
    public int itemType;

    /** 礼包信息 */
    public Coupon gift;

    public PresidentGiftListItem(GiftManageView owner) {
        this.owner = owner;
    }
}
