package com.selritra.mgassistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.GameFeedOwnCell;

/**
 * The user's own or collected topics (TopicInfo) shown in GameFeedOwnCell, which only shares.
 * The type goes to each cell (2 resizes the picture grid).
 */
public class ThreadListAdapter extends BaseListAdapter {
    private final int type;

    public ThreadListAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_game_feed_list_own, null);
        }
        if (view instanceof GameFeedOwnCell) {
            GameFeedOwnCell cell = (GameFeedOwnCell) view;
            cell.setType(type);
            cell.bind(getItem(position), position, this);
        }
        return view;
    }
}
