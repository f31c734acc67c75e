/*
 * Adapter for GuildRecruitItem rows of three kinds: a recruit cell, a guild cell and a section
 * title. Rows are added one at a time with addItem and removed with clear, and the caller must
 * call notifyDataSetChanged afterwards. getView chooses both the layout and the binding from each
 * item's viewType.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.ArrayList;

public class GuildRecruitAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList items;

	public GuildRecruitAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		items = new ArrayList();
	}

	/**
	 * Returns null for any position outside 0..size-1, e.g. position 5 in a list of 5.
	 */
	public GuildRecruitItem getItemAt(int position) {
		GuildRecruitItem item = null;

		if (items != null && position >= 0 && position <= items.size() - 1) {
			item = (GuildRecruitItem) items.get(position);
		}

		return item;
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	public void addItem(Object item) {
		if (items == null) {
			items = new ArrayList();
		}

		items.add(item);
	}

	@Override
	public int getCount() {
		int count = 0;

		if (items != null) {
			count = items.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are not used; every row reports 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position throws here because getItemAt returns null; viewType must be 0,
		// 1 or 2 to fit getViewTypeCount.
		return getItemAt(position).viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		// A recycled view is reused as is; ListView only hands back a view of the same type, so
		// the casts below match.
		if (cell == null) {
			switch (getItemViewType(position)) {
				case 0 :
					cell = inflater.inflate(2130903088, null);
					break;
				case 1 :
					cell = inflater.inflate(R.layout.layout_guild_item, null);
					break;
				case 2 :
					cell = inflater.inflate(R.layout.layout_guild_list_header, null);
					break;
			}
		}

		switch (getItemViewType(position)) {
			// The root views of the type 0 and type 1 layouts implement CellBindable and receive
			// the item's payload, its position and this adapter.
			case 0 :
				((CellBindable) cell).bind(getItemAt(position).recruit, position, this);
				break;
			case 1 :
				((CellBindable) cell).bind(getItemAt(position).guilds, position, this);
				break;
			// Title rows only set the text of guild_list_title.
			case 2 :
				TextView title = (TextView) cell.findViewById(R.id.guild_list_title);
				title.setText(getItemAt(position).title);
				break;
		}

		return cell;
	}
}
