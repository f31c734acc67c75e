/*
 * Feeds a GameAreainfoView's list of recommended feed items. Each row is inflated from
 * cell_recommend_feed, gets the owner as its button-click listener, and is bound to its item.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.R;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.feed.FeedRecommendCell;

class FeedRecommendAdapter extends BaseListAdapter {
	final GameAreainfoView owner;

	FeedRecommendAdapter(GameAreainfoView gameAreainfoView) {
		owner = gameAreainfoView;
	}

	@Override
	public int getCount() {
		// items comes from BaseListAdapter and may be null, which gives a count of zero; getItem
		// then returns null instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(owner.getContext(), R.layout.cell_recommend_feed, null);
		}

		// The listener is set again on every bind, recycled rows included. A row that is not a
		// FeedRecommendCell is returned unbound.
		if (view instanceof FeedRecommendCell) {
			((FeedRecommendCell) view).setOnButtonClickListener(owner);
			((CellBindable) view).bind(getItem(position), position, this);
		}

		return view;
	}

}
