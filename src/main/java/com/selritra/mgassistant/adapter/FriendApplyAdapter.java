/*
 * Keeps FriendsApplyAdapter's item handling and changes only the row layout, binding each request
 * to an item_my_friends_apply row.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * Friend requests in the full-screen list. FriendsApplyAdapter's rows in the item_my_friends_apply layout.
 */
public class FriendApplyAdapter extends FriendsApplyAdapter {

    public FriendApplyAdapter(List items) {
        super(items);
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_apply, null);
        }
        // Rows whose root is not CellBindable are returned unbound, so the layout's root has to
        // implement it for a request to appear.
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getItem(position), position, this);
        }
        return cellView;
    }
}
