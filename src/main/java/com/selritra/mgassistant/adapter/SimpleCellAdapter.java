/*
 * Shows the given list as item_my_friends_apply rows and reads that list directly on every call,
 * so count and items follow the caller's list; each row binds itself to its item through
 * CellBindable.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * Friend requests (FriendApplyItem) of the full-screen list, in FriendApplyCell rows. The list is
 * kept by reference.
 */
public class SimpleCellAdapter extends BaseListAdapter {

    public SimpleCellAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_apply, null);
        }
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getItem(position), position, this);
        }
        return cellView;
    }
}
