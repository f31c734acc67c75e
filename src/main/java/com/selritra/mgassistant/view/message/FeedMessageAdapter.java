/*
 * Feeds the feed-message list. The count and the rows come from the items list, which counts as
 * empty when it is null. Each row reuses convertView or inflates cell_feed_message, and the cell
 * then binds itself to its item, its position and this adapter.
 */
package com.selritra.mgassistant.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.message.FeedMessageCell;

class FeedMessageAdapter extends BaseListAdapter {

    final FeedMessageView owner;

    FeedMessageAdapter(FeedMessageView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when messages are inserted at the head.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cell = convertView;

        if (cell == null) {
            LayoutInflater inflater = LayoutInflater.from(parent
                    .getContext());
            cell = inflater.inflate(
                    R.layout.cell_feed_message, null);
        }

        // A recycled or inflated view that is not CellBindable is returned unbound.
        if (cell instanceof CellBindable) {
            ((FeedMessageCell) cell).bind(getItem(position), position,
                    this);
        }

        return cell;
    }
}
