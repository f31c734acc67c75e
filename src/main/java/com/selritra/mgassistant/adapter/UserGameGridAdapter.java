package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

/**
 * A user's games in a grid that shows only the first count cells (collapsed or expanded).
 * count must not exceed the items; only setCount refreshes the grid.
 */
public class UserGameGridAdapter extends BaseListAdapter {
    private int count = 0;

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getLayout() {
        return R.layout.user_game_grid_item_view;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), null);
        }
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getItem(position), position, this);
        }
        return cellView;
    }
}
