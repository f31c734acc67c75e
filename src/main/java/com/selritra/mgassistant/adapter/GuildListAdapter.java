package com.selritra.mgassistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildListCell;

/**
 * Guild rows (GuildInfo) shown in GuildListCell. The type goes to each cell: 1 shows the list as a
 * ranking with medals on the first three rows, anything else as a plain list.
 */
public class GuildListAdapter extends BaseListAdapter {
    private int type = 0;

    public void setType(int type) {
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
            view = View.inflate(parent.getContext(), R.layout.item_guild_list_view, null);
        }
        if (view instanceof GuildListCell) {
            GuildListCell cell = (GuildListCell) view;
            cell.setType(type);
            cell.bind(getItem(position), position, this);
        }
        return view;
    }
}
