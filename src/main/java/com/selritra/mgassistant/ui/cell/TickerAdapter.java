/*
 * Ticker list adapter over Banner items that wraps positions with modulo, so several banners
 * repeat without end.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.service.model.Banner;

class TickerAdapter extends BaseListAdapter {
    final TickerHeader header;

    TickerAdapter(TickerHeader header) {
        this.header = header;
    }

    // a single item is shown once; more items loop endlessly
    @Override
    public int getCount() {
        // For example, 3 banners give a count of Integer.MAX_VALUE.
        return items == null || items.size() == 0 ? 0 : items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return getTickerItem(position);
    }

    public Banner getTickerItem(int position) {
        // With 3 banners, position 7 maps to 7 % 3 = 1.
        return (Banner) items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            view = View.inflate(header.getContext(), R.layout.ticker_image_item, null);
        }
        if (view instanceof CellBindable) {
            ((CellBindable) view).bind(getTickerItem(position), position, this);
        }
        return view;
    }
}
