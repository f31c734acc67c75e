/*
 * Handles the reply to a pull-to-refresh of the president gift list. It stops the owner's refresh
 * indicator, and on a code-0 reply it rebuilds the owner's items into title, booked and
 * undistributed rows, then asks the owner to redraw through updateList. PresidentGiftListAdapter
 * reads these rows by itemType, so the types 0, 1 and 2 written here must match its three layouts.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class PresidentGiftListRefreshCallback extends ApiCallback {
    final GiftManageView owner;

    PresidentGiftListRefreshCallback(GiftManageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject jo, int code, String msg, int taskOrder,
            boolean fromCache) {
        // The refresh indicator is ended before the reply is checked, so it stops on failure too.
        this.owner.listView.stopRefresh();
        // Rebuilds like PresidentGiftListCallback, except the undistributed title uses
        // title_gift_undistributeds. On failure the rows are left untouched and not redrawn.
        if (jo != null && code == 0) {
            // The list is cleared in place once it exists, so the same list object is kept across
            // refreshes.
            if (this.owner.items == null)
                this.owner.items = new ArrayList<PresidentGiftListItem>();
            else
                this.owner.items.clear();

            JSONObject data = jo.optJSONObject("data");
            JSONArray array = jo.optJSONArray("data");
            if (data != null) {
                JSONArray reserved = data.optJSONArray("book");
                // A title row of type 0 comes first, then type 1 rows for booked gifts and type 2
                // rows for undistributed ones.
                if (reserved != null && reserved.length() > 0) {
                    PresidentGiftListItem item = new PresidentGiftListItem(this.owner);
                    item.title = this.owner.getContext().getString(
                            R.string.title_gift_reserved);
                    item.itemType = 0;
                    this.owner.items.add(item);
                    for (int i = 0; i < reserved.length(); i++) {
                        Coupon gift = new Coupon(reserved.optJSONObject(i));
                        item = new PresidentGiftListItem(this.owner);
                        item.gift = gift;
                        item.itemType = 1;
                        this.owner.items.add(item);
                    }
                }

                // Each non-empty section adds one title row plus one row per gift. For example, 2
                // booked and 3 undistributed gifts give 3 + 4 = 7 rows.
                JSONArray undistributed = data.optJSONArray("undistributed");
                if (undistributed != null && undistributed.length() > 0) {
                    PresidentGiftListItem item = new PresidentGiftListItem(this.owner);
                    item.title = this.owner.getContext().getString(
                            R.string.title_gift_undistributeds);
                    item.itemType = 0;
                    this.owner.items.add(item);
                    for (int i = 0; i < undistributed.length(); i++) {
                        Coupon gift = new Coupon(undistributed.optJSONObject(i));
                        item = new PresidentGiftListItem(this.owner);
                        item.gift = gift;
                        item.itemType = 2;
                        this.owner.items.add(item);
                    }
                }

                this.owner.updateList();
            } else {
                this.owner.updateList();
            }
            // Returns false on every path, whatever the reply.
            return false;
        }
        return false;
    }

}
