package com.selritra.mgassistant.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.ui.widget.PinnedHeaderAdapter;
import com.selritra.ui.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter whose items are SectionItems, grouping them into sections by sectionKey.
 * Positions are the wrapped adapter's positions. The first row of each section carries the
 * section's title, and the pinned header of a PinnedHeaderListView shows the title of the
 * section at the top of the list.
 */
public class SectionAdapter extends BaseAdapter implements PinnedHeaderAdapter, AbsListView.OnScrollListener {
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    private final List<String> titles = new ArrayList<String>();
    private final List<Integer> starts = new ArrayList<Integer>();

    public SectionAdapter(LayoutInflater inflater, BaseAdapter adapter) {
        this.inflater = inflater;
        this.adapter = adapter;
        buildSections();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                SectionAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private void buildSections() {
        titles.clear();
        starts.clear();
        String last = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            String key = ((SectionItem) adapter.getItem(i)).sectionKey;
            if (i == 0 || !(key == null ? last == null : key.equals(last))) {
                titles.add(key);
                starts.add(i);
            }
            last = key;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        buildSections();
        super.notifyDataSetChanged();
    }

    /**
     * The section titled key, or -1.
     */
    public int getSectionIndex(String key) {
        return titles.indexOf(key);
    }

    public int getPositionForSection(int section) {
        return section < 0 || section >= starts.size() ? -1 : starts.get(section);
    }

    /**
     * The section holding position, or -1 outside the rows.
     */
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        int section = starts.size() - 1;
        while (section > 0 && starts.get(section) > position) {
            section--;
        }
        return section;
    }

    /** "" for a position above the first section (a list header) or an empty list: the side bars select their first letter. */
    public String getSectionTitle(int section) {
        return section < 0 || section >= titles.size() ? "" : titles.get(section);
    }

    private boolean isSectionStart(int position) {
        return starts.contains(position);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * Each row is the wrapped adapter's view under its section's heading, which shows on the first
     * row of a section only: the pinned header covers it exactly, and it pushes the pinned one up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(inflater.inflate(R.layout.item_group_header, row, false));
        }
        View oldCell = row.getChildCount() > 1 ? row.getChildAt(1) : null;
        View cell = adapter.getView(position, oldCell, parent);
        if (cell != oldCell) {
            row.removeView(oldCell);
            row.addView(cell);
        }
        View heading = row.getChildAt(0);
        heading.setVisibility(isSectionStart(position) ? View.VISIBLE : View.GONE);
        setTitle(heading, getSectionTitle(getSectionForPosition(position)));
        return row;
    }

    private void setTitle(View view, String title) {
        if (view instanceof CellBindable) {
            ((CellBindable) view).bind(title, 0, this);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    @Override
    public void configureHeader(View header, int position, int alpha) {
        setTitle(header, getSectionTitle(getSectionForPosition(position)));
    }

    /**
     * 0 hides the pinned header (no row at the top), 2 lets the next section push it up, 1 keeps
     * it in place.
     */
    @Override
    public int getHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return 0;
        }
        if (isSectionStart(position + 1)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configurePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
