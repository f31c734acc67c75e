/*
 * List adapter for GuildGiftFuturesView that draws two row kinds from the ListItem list held by
 * BaseListAdapter: type 0 as a section header from catalog_cell and type 1 as a gift cell from
 * gift_colum bound to its Coupon.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class GiftListAdapter extends BaseListAdapter {
    final GuildGiftFuturesView owner;

    GiftListAdapter(GuildGiftFuturesView owner) {
        this.owner = owner;
    }

    public ListItem getEntry(int position) {
        // Returns null only when no list has been set.
        return items == null ? null : (ListItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; since the adapter declares its row types, the ListView
        // hands back only a view of the same type.
        View view = convertView;

        if (view == null) {
            if (getItemViewType(position) == 0) {
                view = View.inflate(owner.getContext(), R.layout.catalog_cell,
                        null);

            } else if (getItemViewType(position) == 1) {
                view = View.inflate(owner.getContext(), R.layout.gift_colum,
                        null);
            }
        }

        if (getItemViewType(position) == 0) {
            TextView type_name = (TextView) view
                    .findViewById(R.id.movelay_title);
            type_name.setText(getEntry(position).title);
        } else if (getItemViewType(position) == 1) {
            // Gift cells are bound only if the inflated layout implements CellBindable, which
            // receives the Coupon, the position and this adapter.
            if (view instanceof CellBindable) {
                ((CellBindable) view).bind(getEntry(position).gift, position,
                        this);
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Item types must therefore be 0 or 1, the only values the load callbacks assign.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        return getEntry(position).type;
    }

}
