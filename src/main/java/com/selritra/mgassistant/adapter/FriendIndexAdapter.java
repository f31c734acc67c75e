/*
 * Adds one lookup to SectionAdapter: the letter heading a section.
 */
package com.selritra.mgassistant.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * The friend list in sections by initial letter.
 */
public class FriendIndexAdapter extends SectionAdapter {

    public FriendIndexAdapter(LayoutInflater inflater, BaseAdapter adapter) {
        super(inflater, adapter);
    }

    public String getLetterForSection(int section) {
        // Returns "" for a section index outside the sections that were built.
        return getSectionTitle(section);
    }
}
