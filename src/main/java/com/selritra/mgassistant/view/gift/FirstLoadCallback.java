/*
 * Turns the first guild-gift response into the owning GuildGiftFuturesView's row list and asks it
 * to redraw. Rows are ListItem objects: a header row (type 0) followed by gift rows (type 1), one
 * per Coupon parsed from the JSON. The callback writes owner.items directly and then calls
 * owner.updateList, which chooses between the adapter and an empty state based on that list.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class FirstLoadCallback extends ApiCallback {
    final GuildGiftFuturesView owner;

    FirstLoadCallback(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    /**
     * Always returns false. A failed or missing response keeps any rows already shown; when there
     * are none, items is set to null so updateList shows the cannot-connect state with a reload
     * button.
     */
    @Override
    public boolean onResponse(JSONObject json, int errcode, String errmsg, int type,
            boolean synsData) {
        if (json != null) {
            if (errcode == 0) {
                // Rows are rebuilt from scratch on every success, so an existing list is cleared
                // rather than appended to.
                if (owner.items == null) {
                    owner.items = new ArrayList();
                } else {
                    owner.items.clear();
                }

                // data may be an object holding book and receive arrays, or a bare array; a JSON
                // value has only one type, so at most one of temp and temArray is non-null, and
                // the object form is checked first.
                JSONObject temp = json.optJSONObject("data");
                JSONArray temArray = json.optJSONArray("data");
                if (temp != null) {
                    JSONArray array = temp.optJSONArray("book");

                    // A section is added only when its array has entries: book with 2 coupons and
                    // receive empty gives 3 rows, one header and two gifts.
                    if (array != null && array.length() > 0) {
                        ListItem tempListItem = new ListItem(owner);
                        tempListItem.title = owner.getContext().getString(
                                R.string.previous);
                        tempListItem.type = 0;
                        owner.items.add(tempListItem);

                        for (int i = 0; i < array.length(); i++) {
                            Coupon item = new Coupon(array.optJSONObject(i));
                            ListItem listItem = new ListItem(owner);
                            listItem.gift = item;
                            listItem.type = 1;
                            owner.items.add(listItem);
                        }
                    }

                    array = temp.optJSONArray("receive");
                    if (array != null && array.length() > 0) {
                        ListItem tempListItem = new ListItem(owner);
                        tempListItem.title = owner.getContext().getString(
                                R.string.text_has_into);
                        tempListItem.type = 0;
                        owner.items.add(tempListItem);

                        for (int i = 0; i < array.length(); i++) {
                            Coupon item = new Coupon(array.optJSONObject(i));
                            ListItem listItem = new ListItem(owner);
                            listItem.gift = item;
                            listItem.type = 1;
                            owner.items.add(listItem);
                        }
                    }
                    owner.updateList();
                } else if (temArray != null) {

                    if (temArray != null && temArray.length() > 0) {
                        ListItem tempListItem = new ListItem(owner);
                        tempListItem.title = owner.getContext().getString(
                                R.string.text_has_into);
                        tempListItem.type = 0;
                        owner.items.add(tempListItem);

                        for (int i = 0; i < temArray.length(); i++) {
                            Coupon item = new Coupon(temArray.optJSONObject(i));
                            ListItem listItem = new ListItem(owner);
                            listItem.gift = item;
                            listItem.type = 1;
                            owner.items.add(listItem);
                        }
                    }
                    owner.updateList();
                }
            } else {
                if (owner.items == null || owner.items.size() == 0) {
                    owner.items = null;
                }
                owner.updateList();
            }
        } else {
            // 把现有数据显示出来
            if (owner.items == null || owner.items.size() == 0) {
                owner.items = null;
            }
            owner.updateList();
        }

        return false;
    }

}
