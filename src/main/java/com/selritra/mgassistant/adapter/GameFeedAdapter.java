/*
 * Feeds topic rows from the shared list into GameFeedCell views, configuring each cell before
 * binding it. The type is fixed at construction. The click listener and host view can be set at
 * any time, but cells only see them when they are next drawn. setParentView and setOwnerView both
 * store the same anchor view, so the later call wins.
 */
package com.selritra.mgassistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.GameFeedCell;
import com.selritra.mgassistant.ui.cell.PositionCallback;
import com.selritra.ui.view.BaseView;

/**
 * Feed topics (TopicInfo) shown in GameFeedCell. The type goes to each cell (2 resizes the picture
 * grid); a tap on a row's reply button reports its position to the click listener.
 */
public class GameFeedAdapter extends BaseListAdapter {
    private final int type;
    private PositionCallback clickListener;

    public GameFeedAdapter(int type) {
        this.type = type;
    }

    public void setClickListener(PositionCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setParentView(BaseView view) {
        setAnchorView(view);
    }

    public void setOwnerView(BaseView view) {
        setAnchorView(view);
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
            view = View.inflate(parent.getContext(), R.layout.item_game_feed_list, null);
        }
        if (view instanceof GameFeedCell) {
            GameFeedCell cell = (GameFeedCell) view;
            // Type and listener are set on every call, before bind, because a recycled cell still
            // holds the values from the row it showed before.
            cell.setType(type);
            cell.setOnButtonClickListener(clickListener);
            cell.bind(getItem(position), position, this);
        }
        return view;
    }
}
