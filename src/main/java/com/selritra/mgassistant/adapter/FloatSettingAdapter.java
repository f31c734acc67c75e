/*
 * List adapter over FloatSettingItem rows that callers fill one by one with addSetting. When no
 * recycled row is given, getView inflates item_floatview_setting from the stored activity. It then
 * hands the row its item, position and this adapter if the row implements CellBindable. Until the
 * first addSetting the list is null, so getCount returns 0 and getSetting returns null.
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

public class FloatSettingAdapter extends BaseAdapter {

    /**
     * Raw and public. getSetting casts each element to FloatSettingItem, so only such items should
     * be stored here.
     */
    public List items = null;
    private Activity activity;

    public FloatSettingAdapter(Activity activity) {
        this.activity = activity;
    }

    public FloatSettingItem getSetting(int index) {
        return items == null ? null : (FloatSettingItem) items.get(index);
    }

    public void addSetting(FloatSettingItem item) {
        // Created lazily, on the first addSetting.
        if (items == null)
            items = new ArrayList();

        // addSetting does not call notifyDataSetChanged, so callers must do so after adding rows
        // to a shown list.
        items.add(item);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSetting(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        FloatSettingItem item = getSetting(position);
        if (cellView == null) {
            int layout = R.layout.item_floatview_setting;
            cellView = LayoutInflater.from(activity)
                    .inflate(layout, null);
        }

        if (cellView instanceof CellBindable) {
            CellBindable cell = (CellBindable) cellView;
            cell.bind(item, position, this);
        }

        return cellView;
    }

}
