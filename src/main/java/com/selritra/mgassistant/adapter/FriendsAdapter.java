/*
 * List adapter over UserInfo2 friends that callers can empty with clear and refill with add. When
 * nothing is recycled, each row inflates float_item_my_friends from the parent's context. The row
 * is then bound through CellBindable with the list element at its position.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends BaseAdapter {

    /**
     * Starts as an empty ArrayList, so the no-argument constructor gives a count of 0 and clear
     * and add work at once.
     */
    private List friends = new ArrayList();

    public FriendsAdapter() {
    }

    public FriendsAdapter(List friends) {
        // The given list is kept by reference, not copied. It must not be null, since getCount,
        // clear and add dereference it directly.
        this.friends = friends;
    }

    public void clear() {
        // Neither clear nor add notifies the view; callers must call notifyDataSetChanged
        // afterwards.
        friends.clear();
    }

    public void add(UserInfo2 friend) {
        friends.add(friend);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            int layout = R.layout.float_item_my_friends;
            cellView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getItem(position), position, this);
        }

        return cellView;
    }

}
