/*
 * Turns the president gift list reply into the ordered rows shown by GiftManageView. A successful
 * reply with a "data" object becomes a reserved-gifts title followed by its type 1 gifts, then an
 * undistributed title followed by its type 2 gifts, each section added only when its array is
 * non-empty. A failed reply keeps a non-empty earlier list and otherwise clears it to null. Both
 * paths call updateList so the view redraws.
 */
package com.selritra.mgassistant.view.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

class PresidentGiftListCallback extends ApiCallback {
    final GiftManageView owner;

    PresidentGiftListCallback(GiftManageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResponse(JSONObject jo, int code, String msg, int taskOrder,
            boolean fromCache) {
        if (jo != null && code == 0) {
            // The same list object is reused across replies, so the adapter keeps seeing one list.
            if (this.owner.items == null)
                this.owner.items = new ArrayList<PresidentGiftListItem>();
            else
                this.owner.items.clear();

            JSONObject data = jo.optJSONObject("data");
            // At most one of these two reads is non-null; a "data" array leaves the list empty but
            // still redraws.
            JSONArray array = jo.optJSONArray("data");
            if (data != null) {
                JSONArray reserved = data.optJSONArray("book");
                // E.g. two reserved and zero undistributed gifts give three rows: one title and
                // two type 1 gifts.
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

                JSONArray undistributed = data.optJSONArray("undistributed");
                if (undistributed != null && undistributed.length() > 0) {
                    PresidentGiftListItem item = new PresidentGiftListItem(this.owner);
                    item.title = this.owner.getContext().getString(
                            R.string.title_gift_undistributed);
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
            } else if (array != null) {
                this.owner.updateList();
            }

        } else {
            // A non-empty earlier list stays on screen after a failure; an empty one becomes null,
            // which the adapter counts as zero rows.
            if (this.owner.items != null && this.owner.items.size() != 0)
                ;
            else
                this.owner.items = null;

            this.owner.updateList();
        }

        // Always false, whatever the reply.
        return false;
    }

}
