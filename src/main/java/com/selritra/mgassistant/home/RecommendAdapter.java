/*
 * Adapter over RecommendView's thread list that picks a cell layout from each SquareItem's type
 * and binds it. Type 1 binds the item itself into an article cell, and type 2 binds its
 * toFeedEntry() conversion into an activity cell. Rows of any other type get the article layout
 * and are left unbound.
 */
package com.selritra.mgassistant.home;

import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;

class RecommendAdapter extends BaseListAdapter {

	final RecommendView owner;

	RecommendAdapter(RecommendView ownerView) {
		owner = ownerView;
	}

	public SquareItem getFeedItem(int position) {
		return items == null ? null : (SquareItem) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeedItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The list needs this in 0..2 to match the three view types below, since it recycles
		// convertViews per type.
		return getFeedItem(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A layout is picked only when nothing is recycled; a recycled view already belongs to
		// this row's type.
		if (view == null) {
			int layoutId = R.layout.cell_article;
			int type = getItemViewType(position);
			switch (type) {
			case 1:
				layoutId = R.layout.cell_article;
				break;
			case 2:
				layoutId = R.layout.cell_activity;
				break;
			default:
				break;
			}

			view = View.inflate(owner.getContext(), layoutId, null);
		}
		if (view instanceof CellBindable) {
			int type = getItemViewType(position);
			if (type == 1) {
				((CellBindable) view).bind(getFeedItem(position), position, this);
			} else if (type == 2) {
				SquareItem squareItem = getFeedItem(position);
				((CellBindable) view).bind(squareItem.toFeedEntry(), position, this);
			}

		}
		return view;
	}
}
