/*
 * Holds the settings rows in its own list, which starts empty and only grows through addItem.
 * Nothing is removed or replaced. Rows are inflated with the activity given at construction, and
 * each is bound to its ListItem.
 */
package com.selritra.mgassistant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;
import java.util.List;

/**
 * Float-view settings rows (ListItem), added one at a time, each shown in a FloatSettingCell.
 */
public class CellListAdapter extends BaseAdapter {
    /**
     * Private and never handed out, so addItem is the only way to change what this list shows.
     */
    private List items = new ArrayList();
    private Activity activity;

    public CellListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adding does not refresh the list. Callers must call notifyDataSetChanged.
     */
    public void addItem(ListItem item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, as
        // ArrayList does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(activity).inflate(R.layout.item_floatview_setting, null);
        }
        if (cellView instanceof CellBindable) {
            ((CellBindable) cellView).bind(getItem(position), position, this);
        }
        return cellView;
    }
}
