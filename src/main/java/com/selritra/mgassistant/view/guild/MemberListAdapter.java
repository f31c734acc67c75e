/*
 * Supplies guild members to SelectMemberView's list by inflating a GuildMemberListSelectCell for
 * each row and binding the member at that position. setItems keeps the caller's list by reference,
 * so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildMemberListSelectCell;
import com.selritra.service.model.GuildMember;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {
	public ArrayList<GuildMember> items = new ArrayList<GuildMember>();

	private LayoutInflater inflater;

	public MemberListAdapter(SelectMemberView view, Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null instead of throwing when the list is empty or p is at or past its size;
	 * SelectMemberView ignores taps that yield null.
	 */
	public GuildMember getMember(int p) {
		if (items == null || items.size() == 0) {
			return null;
		}
		if (p >= items.size()) {
			return null;
		}
		return items.get(p);
	}

	public void setItems(ArrayList<GuildMember> data) {
		this.items = data;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int p) {
		// There is a single view type, so any recycled convertView can serve any row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_cell_guild_member_view,
					null);
		}
		// The cast relies on list_cell_guild_member_view having a GuildMemberListSelectCell as its
		// root.
		GuildMemberListSelectCell cell = (GuildMemberListSelectCell) convertView;
		cell.bind(this.getMember(position), position, this);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

}
