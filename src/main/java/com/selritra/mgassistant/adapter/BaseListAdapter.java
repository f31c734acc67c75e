package com.selritra.mgassistant.adapter;

import android.widget.BaseAdapter;

import com.selritra.ui.view.BaseView;

import java.util.List;

/**
 * List adapter over a shared items list. The list is kept by reference: callers change it and
 * call notifyDataSetChanged themselves. The anchor view is the page hosting the list, which cells
 * use to open other pages.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected List items;
    private BaseView anchorView;

    public void setItems(List items) {
        this.items = items;
    }

    public void setData(List items) {
        setItems(items);
    }

    public List getItems() {
        return items;
    }

    public void setAnchorView(BaseView anchorView) {
        this.anchorView = anchorView;
    }

    public BaseView getAnchorView() {
        return anchorView;
    }
}
