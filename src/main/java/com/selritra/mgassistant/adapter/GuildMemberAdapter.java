/*
 * Keeps its own list of guild members, filled only through addMembers, and draws each member in a
 * cell_guild_memberlist row. Every row gets the current guild before it is bound, so a setGuild
 * call reaches the visible rows on the next refresh.
 */
package com.selritra.mgassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildMemberListCell;
import com.selritra.mgassistant.view.guild.MemberItem;
import com.selritra.service.model.GuildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Guild members (MemberItem holding a GuildMember) in GuildMemberListCell rows. selectedIndex is
 * the row whose action panel is open, -1 for none.
 */
public class GuildMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<MemberItem> members = new ArrayList<MemberItem>();
    private GuildInfo guild;
    /**
     * Nothing here moves selectedIndex when members are inserted, so a caller inserting above the
     * selected row must shift it.
     */
    public int selectedIndex = -1;

    public GuildMemberAdapter(Context context) {
        this.context = context;
    }

    public void setGuild(GuildInfo guild) {
        this.guild = guild;
    }

    /**
     * Inserts at index, or appends when index is -1. Does not refresh the list.
     */
    public void addMembers(List<MemberItem> items, int index) {
        if (items == null) {
            return;
        }
        if (index == -1) {
            members.addAll(items);
        } else {
            // An index outside 0 to size throws IndexOutOfBoundsException and leaves the list
            // unchanged. For example, with 10 members, index 10 appends and index 11 throws.
            members.addAll(index, items);
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        if (cellView == null) {
            cellView = LayoutInflater.from(context).inflate(R.layout.cell_guild_memberlist, null);
        }
        if (cellView instanceof GuildMemberListCell) {
            GuildMemberListCell cell = (GuildMemberListCell) cellView;
            cell.setGuild(guild);
            // getItem returns the MemberItem, but the cell is bound to its payload.
            cell.bind(members.get(position).payload, position, this);
        }
        return cellView;
    }
}
