/*
 * Shows contacts from the list set through BaseListAdapter, and a null list shows nothing. getItem
 * returns the ContactItem itself, but each cell is bound to that item's user field.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.ContactItem;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * Contacts (ContactItem) in the item_my_friends row; the cell gets the contact's user.
 */
public class ContentListAdapter extends BaseListAdapter {

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friends, null);
        }
        // The cast assumes every item is a ContactItem, so any other type throws
        // ClassCastException when its row is drawn.
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(((ContactItem) getItem(position)).user, position, this);
        }
        return cellView;
    }
}
