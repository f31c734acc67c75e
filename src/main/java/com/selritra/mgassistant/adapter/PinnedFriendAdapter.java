package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Friends to choose from, in sections by initial letter.
 */
public class PinnedFriendAdapter extends SectionAdapter {

    public PinnedFriendAdapter(LayoutInflater inflater, BaseAdapter adapter) {
        super(inflater, adapter);
    }
}
