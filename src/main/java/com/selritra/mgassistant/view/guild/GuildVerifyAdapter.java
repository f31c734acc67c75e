/*
 * Supplies the rows of GuildVerifyView's pending-application list and turns each entry into a
 * GuildVerifyCell. The view passes itself as owner and as ignore listener, then hands over its
 * list. Each row receives that listener, its item and position, and the owner's current guild.
 */
package com.selritra.mgassistant.view.guild;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildVerifyCell;
import com.selritra.mgassistant.ui.cell.guild.GuildVerifyIgnoreListener;

import java.util.List;

/**
 * 审核适配器
 */
@SuppressWarnings({"rawtypes"})
class GuildVerifyAdapter extends BaseAdapter {

    private GuildVerifyIgnoreListener ignoreClickListener;
    private List guilds;

    final GuildVerifyView owner;

    GuildVerifyAdapter(GuildVerifyView owner) {
        this.owner = owner;
    }

    public void setIgnoreClickListener(GuildVerifyIgnoreListener pListener) {
        this.ignoreClickListener = pListener;
    }

    public void setGuilds(List pList) {
        this.guilds = pList;
    }

    @Override
    public int getCount() {
        // A null list, as before setGuilds is called, counts as zero rows.
        return guilds == null ? 0 : guilds.size();
    }

    @Override
    public Object getItem(int position) {
        return guilds == null ? null : guilds.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are just positions, so they shift when an earlier entry is removed.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The layout is inflated without a parent; only a root of type GuildVerifyCell is
            // bound, and any other view is returned unbound.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_verify, null);
        }
        if (view instanceof GuildVerifyCell) {
            GuildVerifyCell cell = (GuildVerifyCell) view;
            cell.setOnIgnoreClickListener(ignoreClickListener);
            cell.bind(getItem(position), position, this);
            // The guild is read from the owner on every bind, so rows follow whichever guild show2
            // last set.
            cell.setGuild(owner.guild);
        }
        return view;
    }
}
