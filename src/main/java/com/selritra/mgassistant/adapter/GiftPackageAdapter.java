/*
 * Adapter over GiftInfo gift packages that uses two row layouts. getItemViewType turns
 * GiftInfo.type into view type 1 or 2. getView inflates the matching layout only when no recycled
 * row is given. The list view hands back recycled rows of the same view type, so a reused row
 * always has the right layout before CellBindable binds the GiftInfo.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GiftInfo;

import java.util.List;

public class GiftPackageAdapter extends BaseAdapter {

    private List items;

    public GiftInfo getGiftPackage(int index) {
        // Elements must be GiftInfo. An item list set to null makes getCount 0, so no position is
        // ever asked for.
        return items == null ? null : (GiftInfo) items.get(index);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getGiftPackage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        GiftInfo info = getGiftPackage(position);
        // Defaults to 1: for example, info.type 0 or 3 hits the default branch and keeps 1, the
        // activity layout. Only type 2 yields 2.
        int type = 1;
        // Dereferences info, so every position in items must hold a non-null GiftInfo.
        switch (info.type) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;

            default:
                break;
        }

        return type;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        if (cellView == null) {
            int layout = 0;
            // getItemViewType returns only 1 or 2, so one of the two cases always sets layout.
            switch (getItemViewType(position)) {
                case 1:
                    layout = R.layout.float_item_activity_gift_package;
                    break;
                case 2:
                    layout = R.layout.float_item_normal_gift_package;
                    break;
                default:
                    break;
            }

            cellView = LayoutInflater.from(parent.getContext()).inflate(layout,
                    null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getGiftPackage(position), position, this);
        }

        return cellView;
    }

    @Override
    public int getViewTypeCount() {
        // Each view type must stay below this count; type 2 therefore needs at least 3, and type 0
        // is never returned.
        return 3;
    }

}
