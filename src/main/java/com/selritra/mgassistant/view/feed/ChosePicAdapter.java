/*
 * Shows a ChosePicLayout's selected pictures as list cells and can add one trailing slot whose
 * item is null, which the cell treats as the add button. The adapter keeps no copy of the pictures
 * and reads layout.selectedPics directly, so changes to that list appear after a notify. getCount
 * creates an empty list when none exists.
 */
package com.selritra.mgassistant.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.feed.FeedChosePicCell;

import java.util.ArrayList;
import java.util.HashMap;

public class ChosePicAdapter extends BaseListAdapter
{
	final ChosePicLayout layout;
	public HashMap removeListeners = new HashMap();
	boolean showAddButton = true;
	
	public ChosePicAdapter(ChosePicLayout layout)
	{
		this.layout = layout;
	}

	public void setShowAddButton(boolean showAddButton) 
	{
		this.showAddButton = showAddButton;
	}

	@Override
	public int getCount() 
	{
		if(layout.selectedPics == null)
		{
		    // A missing list becomes an empty one, so the count is 0, or 1 for the add slot alone,
		    // rather than failing.
		    layout.selectedPics = new ArrayList();
		}
		int size = layout.selectedPics.size();
		// Example: with 3 pictures and the add button on, the count is 4: positions 0 to 2 are
		// pictures and 3 is the add slot.
		return showAddButton ? size + 1 : size;
	}

	@Override
	public Object getItem(int pos)
	{
		// 最后一项为添加按钮
		if(showAddButton)
		{
			// With 3 pictures the count is 4, so pos 3 returns null.
			return pos == getCount() - 1 ? null : layout.selectedPics.get(pos);
		}
		return layout.selectedPics.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public int getItemViewType(int position) 
	{
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int pos, View con, ViewGroup parent) 
	{
		View cell = con;
		if (cell == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			cell = inflater.inflate(R.layout.feed_pic_list_item, null);
		}
		// Only FeedChosePicCell views are bound, and the layout's remove listener is set again on
		// every call, recycled views included.
		if (cell instanceof FeedChosePicCell)
		{
			FeedChosePicCell picCell = (FeedChosePicCell) cell;
			picCell.setOnRemovePicListener(layout.cellListener);
			picCell.bind(getItem(pos), pos,this);
		}
		return cell;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 2;
	}
}
