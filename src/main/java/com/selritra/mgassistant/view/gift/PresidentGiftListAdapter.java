/*
 * Adapter for the president gift list in GiftManageView, holding PresidentGiftListItem rows of
 * three kinds: section titles, reserved gifts and undistributed gifts. The item's itemType is used
 * directly as the view type, so a recycled view always matches its row kind, and getView inflates
 * the matching layout and binds either the title text, the Coupon or the whole item. The rows are
 * filled by PresidentGiftListCallback.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * 会长礼包列表适配器
 */
public class PresidentGiftListAdapter extends BaseListAdapter {

    final GiftManageView listView;

    public PresidentGiftListAdapter(GiftManageView listView) {
        this.listView = listView;
    }

    public PresidentGiftListItem getItemAt(int position) {
        // With no list every position gives null; with a list the position must be in range.
        return (PresidentGiftListItem) (this.items == null ? null
                : this.items.get(position));
    }

    public void removeItem(PresidentGiftListItem item) {
        try {
            // When one row is left after the removal and it is a title, that title goes too, so a
            // section header is never shown alone.
            if (this.items != null && this.items.size() != 0) {
                this.items.remove(item);
                if (this.items.size() == 1) {
                    item = (PresidentGiftListItem) this.items.get(0);
                    if (item.itemType == 0)
                        this.items.remove(item);
                }
            }
        } catch (Exception e) {
            // Any exception during removal is printed and the list is left as it stood then.
            e.printStackTrace();
        }
    }

    public int getBookCount() {
        return this.listView.guildId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row then.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PresidentGiftListItem entry = this.getItemAt(position);
        // The row's itemType is returned as is, so it must be 0, 1 or 2 to fit getViewTypeCount.
        return entry.itemType;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A view is inflated only when none is recycled; the list hands back views of the same
        // type, so a reused view already has the right layout.
        if (v == null) {
            if (this.getItemViewType(position) == 0)
                v = View.inflate(this.listView.getContext(),
                        R.layout.layout_gift_title_prs, null);
            else if (this.getItemViewType(position) == 1)
                v = View.inflate(this.listView.getContext(),
                        R.layout.listitem_gift_hold, null);
            else if (this.getItemViewType(position) == 2)
                v = View.inflate(this.listView.getContext(),
                        R.layout.listitem_gift_holder, null);
        }

        // Title rows fill their text view from the item's title; gift rows are bound by the cell
        // itself.
        if (this.getItemViewType(position) == 0) {
            TextView titleText = (TextView) v
                    .findViewById(R.id.txt_title_gift_title_prs);
            titleText.setText(this.getItemAt(position).title);
        } else if (this.getItemViewType(position) == 1) {
            // Type 1 cells bind to the Coupon, and type 2 cells to the whole PresidentGiftListItem. A cell
            // that is not CellBindable stays unbound.
            if (v instanceof CellBindable)
                ((CellBindable) v).bind(
                        this.getItemAt(position).gift, position, this);
        } else if (this.getItemViewType(position) == 2) {
            if (v instanceof CellBindable)
                ((CellBindable) v).bind(
                        this.getItemAt(position), position, this);
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three itemType values 0, 1 and 2.
        return 3;
    }
}
