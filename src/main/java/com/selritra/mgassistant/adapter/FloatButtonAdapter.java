/*
 * Adapts a list of AppButton items into FloatExpendCell rows for the float options list. It marks
 * at most one row as selected and passes the current screen orientation to every cell.
 */
package com.selritra.mgassistant.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.FloatExpendCell;
import com.selritra.service.model.AppButton;

import java.util.ArrayList;

public class FloatButtonAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row. Its start value, -1, matches no position, so no row is
     * selected.
     */
    public int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items = null;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public FloatButtonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }
    /**
     * 设置显示的方式：横版、竖版
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setData(ArrayList items) {
        // The list is kept by reference and the view is not refreshed here; a null list makes
        // getCount return 0.
        this.items = items;
    }

    /**
     * 获取子项目
     */
    public AppButton getButton(int index) {
        // Throws for an index outside the list, as ArrayList.get does.
        return items == null ? null : (AppButton) items.get(index);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getButton(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        // Only a fresh row is inflated and a recycled one is reused, so selection and orientation
        // are set again on each call to clear what the row showed before.
        if (cellView == null) {
            cellView = inflater.inflate(R.layout.float_options_item, null);
        }

        FloatExpendCell cell = (FloatExpendCell) cellView;
        // 设置是否选中
        if (selectedPosition == position)
            cell.setSelected(true);
        else
            cell.setSelected(false);
        // 设置显示方式：横版、竖版
        cell.setScreenOrientation(orientation);
        cell.bind(getButton(position), position, this);
        return cellView;
    }

}
