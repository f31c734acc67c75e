/*
 * Adapter over AppInfo tools shown in float_tools_list_item rows. The list comes from setTools,
 * and null reads as empty. Each row, if it implements CellBindable, is bound with the AppInfo at
 * its position.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.AppInfo;

import java.util.List;

public class ToolsAdapter extends BaseAdapter {

    /**
     * Package-private, so classes in this package can swap it directly. getTool casts each element
     * to AppInfo.
     */
    List tools;

    public AppInfo getTool(int index) {
        return tools != null ? (AppInfo) tools.get(index) : null;
    }

    public void setTools(List tools) {
        // Does not notify; call notifyDataSetChanged after setting a new list.
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools != null ? tools.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.float_tools_list_item, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(getTool(position), position, this);
        }

        return cellView;
    }

}
