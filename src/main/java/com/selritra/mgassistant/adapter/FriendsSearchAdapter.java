/*
 * Adapter over UserInfo2 search results in a list fixed at construction. A null list reads as
 * empty. When nothing is recycled, each row inflates float_item_my_friends_search. getResult casts
 * the element at the row's position and passes it to the row.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;

import java.util.List;

public class FriendsSearchAdapter extends BaseAdapter {

    /**
     * Held by reference: edits the caller makes to this list appear only after
     * notifyDataSetChanged, and there is no setter to swap it.
     */
    private List results;

    public FriendsSearchAdapter(List results) {
        this.results = results;
    }

    public UserInfo2 getResult(int index) {
        // Elements must be UserInfo2, or the cast fails.
        return results == null ? null : (UserInfo2) results.get(index);
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            int layout = R.layout.float_item_my_friends_search;
            cellView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        }

        // Binding happens only when the inflated root implements CellBindable. Otherwise the row
        // stays unbound.
        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getResult(position), position, this);
        }

        return cellView;
    }

}
