/*
 * Adapter over FriendApply entries held in a list fixed at construction, with null read as empty.
 * When nothing is recycled, each row inflates float_item_my_friends_apply. It is bound through
 * CellBindable with the FriendApply at its position.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.FriendApply;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

public class FriendsApplyAdapter extends BaseAdapter {

    private List items;

    public FriendsApplyAdapter(List items) {
        this.items = items;
    }

    public FriendApply getApply(int index) {
        // Casts each element to FriendApply. Positions come from the list view and stay below
        // getCount, so List.get stays within 0 to size-1.
        return items == null ? null : (FriendApply) items.get(index);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getApply(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.float_item_my_friends_apply, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getApply(position), position, this);
        }

        return cellView;
    }

}
