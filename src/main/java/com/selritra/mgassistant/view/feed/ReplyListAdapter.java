/*
 * Adapts the reply items for FeedReplyView's reply list, inflating reply_cell rows and letting
 * each row bind itself through CellBindable.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class ReplyListAdapter extends BaseListAdapter {

    final FeedReplyView host;

    ReplyListAdapter(FeedReplyView parent) {
        super();
        host = parent;
    }

    @Override
    public int getCount() {

        // A null item list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int location) {

        return items == null ? null : items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(host.getContext(), R.layout.reply_cell,
                    null);
        }

        // Every row is indented 65 dp on the left, recomputed on each call: at density 3.0 that is
        // 195 px.
        int padding = (int) (host.getResources().getDisplayMetrics().density * 65);
        convertView.setPadding(padding, 0, 0, 0);

        // Only rows implementing CellBindable receive the item, its position and this adapter;
        // other rows are returned just as inflated.
        if (convertView instanceof CellBindable) {
            ((CellBindable) convertView).bind(getItem(position), position, this);
        }

        return convertView;
    }
}
