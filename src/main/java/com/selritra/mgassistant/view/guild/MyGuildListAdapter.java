/*
 * Binds each GuildInfo in the inherited items list to a GuildCell row and gives every cell the
 * listener set through setCheckListener. MyGuildListView's callbacks create this adapter, pass the
 * view in as that listener, and call notifyDataSetChanged after changing the list.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.guild.GuildCell;
import com.selritra.mgassistant.ui.cell.guild.GuildItemBinder;

/** 携带公会签到的adapter; */
public class MyGuildListAdapter extends BaseListAdapter {

    private GuildItemBinder checkListener;
    public int selectedPosition = -1;

    public void setCheckListener(GuildItemBinder pListener) {
        this.checkListener = pListener;
    }

    @Override
    public int getCount() {
        // A null items list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int item) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Rows are inflated without a parent and reused when the list view passes one back; a
            // root that is not a GuildCell is returned unbound.
            view = View.inflate(viewGroup.getContext(), R.layout.cell_guild, null);
        }

        if (view instanceof GuildCell) {
            GuildCell cell = (GuildCell) view;
            // The listener is set on every bind, so a reused cell always carries the current one.
            cell.setOnCheckListener(checkListener);
            cell.bind(getItem(position), position, this);
        }

        return view;
    }
}
