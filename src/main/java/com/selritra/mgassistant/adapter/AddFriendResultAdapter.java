/*
 * Reuses FriendsSearchAdapter's item handling and changes only the row layout, since count and
 * items are not overridden here.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * User search results in the full-screen add-friend page. FriendsSearchAdapter's rows in the item_my_friends_search layout.
 */
public class AddFriendResultAdapter extends FriendsSearchAdapter {

    public AddFriendResultAdapter(List items) {
        super(items);
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends_search, null);
        }
        // A row whose root is not CellBindable is returned without binding, so the layout's root
        // has to implement it for a result to show.
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getItem(position), position, this);
        }
        return cellView;
    }
}
