/*
 * Backs the list of chosen pictures for ChosePicLayout. The count adds one trailing slot while
 * showAddItem is set, and getItem returns null for that slot. getView binds each position to a
 * FeedChosePicCell that reports removals to the layout's mediaListener.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.feed.FeedChosePicCell;

import java.util.ArrayList;

/**
 * Lists the chosen pictures (pics), with an optional trailing add cell whose item is null.
 */
public class ChosePicAdapter extends BaseListAdapter {
	final ChosePicLayout layout;
	ArrayList pics = new ArrayList();
	boolean showAddItem = true;

	public ChosePicAdapter(ChosePicLayout layout) {
		this.layout = layout;
	}

	public void setShowAddItem(boolean showAddItem) {
		this.showAddItem = showAddItem;
	}

	@Override
	public int getCount() {
		// Example: with 3 pictures and the add cell on, the count is 4 and position 3 is the add
		// slot.
		return showAddItem ? pics.size() + 1 : pics.size();
	}

	@Override
	public Object getItem(int pos) {
		// Any position at or past pics.size() yields null, which marks the add slot for bind.
		return pos < pics.size() ? pics.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View con, ViewGroup parent) {
		View cell = con;
		if (cell == null) {
			cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_pic_list_item, null);
		}
		// A view that is not a FeedChosePicCell is returned without being bound.
		if (cell instanceof FeedChosePicCell) {
			FeedChosePicCell picCell = (FeedChosePicCell) cell;
			// Set on every bind, because a recycled cell may have served another position.
			picCell.setOnRemovePicListener(layout.mediaListener);
			picCell.bind(getItem(pos), pos, this);
		}
		return cell;
	}
}
