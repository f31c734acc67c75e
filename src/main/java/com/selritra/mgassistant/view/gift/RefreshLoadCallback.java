/*
 * Handles the pull-to-refresh and on-resume reloads of the guild gift list: it ends the list's
 * refresh indicators, rebuilds owner.items from the response and calls owner.updateList. Parsing
 * matches the first-load path, except that the receive header uses the text_can_into string. A
 * data value that is neither an object nor an array still calls updateList, which then shows the
 * no-gift state.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class RefreshLoadCallback extends ApiCallback {
    final GuildGiftFuturesView owner;

    RefreshLoadCallback(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject json, int errcode, String errmsg, int type,
            boolean synsData) {
        // Both indicators are stopped before any checks, so every outcome, including a null
        // response, ends the spinner.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();

        if (json != null) {
            if (errcode == 0) {
                // A successful response discards the old rows; the new list holds only what this
                // response carries.
                if (owner.items == null) {
                    owner.items = new ArrayList();
                } else {
                    owner.items.clear();
                }

                // Object-form data yields up to two sections (book, receive); array-form data
                // yields one receive-style section.
                JSONObject temp = json.optJSONObject("data");
                JSONArray temArray = json.optJSONArray("data");

                if (temp != null) {
                    JSONArray array = temp.optJSONArray("book");

                    // Each non-empty array adds one header row plus one row per element, so three
                    // receive coupons become four rows.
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
                                R.string.text_can_into);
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
                                R.string.text_can_into);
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

                } else {
                    // With neither form present, items stays empty, so updateList shows the
                    // no-gift state with a button that opens the introduction dialog.
                    owner.updateList();
                }
            } else {
                // On a server error, rows already on screen are kept; only an empty list is turned
                // into null, so the cannot-connect state with its reload button appears.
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
