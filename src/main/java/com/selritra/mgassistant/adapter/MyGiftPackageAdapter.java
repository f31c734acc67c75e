/*
 * Adapter over a list set with setItems, with null read as empty. getItem returns each element
 * uncast and unchecked. Each row inflates item_my_gift_package when nothing is recycled and
 * receives that element through CellBindable.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

/**
 * 我的礼包列表适配器
 *
 */
public class MyGiftPackageAdapter extends BaseAdapter {

    private List items;

    /**
     * 设置数据源
     */
    public void setItems(List items) {
        // Keeps the reference without calling notifyDataSetChanged; callers do that after
        // replacing the list.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift_package, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getItem(position), position, this);
        }

        return cellView;
    }

}
