/*
 * Adapts the GiftItem rows in the inherited items list to a list with two row layouts. Each row's
 * viewType chooses which layout is inflated and how it is filled: separators get their title text,
 * and gifts are bound through CellBindable.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class GuildGameGiftListAdapter extends BaseListAdapter {

    final GuildGameGiftListView host;

    GuildGameGiftListAdapter(final GuildGameGiftListView host) {
        this.host = host;
    }

    /**
     * Returns null when items is unset; otherwise it casts the stored row, so items must hold only
     * GiftItem objects.
     */
    public GiftItem getEntry(final int position) {
        return items == null ? null : (GiftItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // getView handles only the values 0 and 1, matching the two types reported above.
        return getEntry(position).viewType;
    }

    @Override
    public View getView(final int position, final View converView, final ViewGroup parent) {
        View convertView = converView;

        // A recycled view is reused as it is, because ListView passes back only views of the same
        // item type, so its layout already matches.
        if (null == convertView) {
            if (this.getItemViewType(position) == 0) {
                convertView = View.inflate(host.getContext(), R.layout.list_item_separator_view, null);
            } else if (this.getItemViewType(position) == 1) {
                convertView = View.inflate(host.getContext(), R.layout.list_item_gift_view, null);
            }
        }

        if (this.getItemViewType(position) == 0) { // separator
            final TextView titleView = (TextView)convertView.findViewById(R.id.title);
            titleView.setText(this.getEntry(position).title);
        } else if (this.getItemViewType(position) == 1 && convertView instanceof CellBindable) {

            ((CellBindable)convertView).bind(this.getEntry(position).gift, position, this);
        }

        return convertView;
    }
}
