/*
 * Plain holder pairing an item's numeric id with its name.
 */
package com.selritra.service.logic;

public class ItemInfo {
    public int itemId;

    public String itemName;
}
