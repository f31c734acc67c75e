/*
 * Grid adapter for the image picker over its own list items2 of ImageItem entries. The item's type
 * picks the view type, 0 for a picture and 1 for the take-photo entry, and both inflate
 * cell_pick_image. Each PickImageCell is sized from the dialog's columnWidth and itemSize, then
 * bound to its item.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.dialog.PickImageCell;
import com.selritra.util.gallery.ImageItem;

import java.util.List;

class PickImageAdapter extends BaseListAdapter {
	/**
	 * 所属图片选择对话框
	 */
	private final PickImageDialog dialog;
	
	/**
	 * Kept apart from the base class items; every count and lookup here reads this list, and it is
	 * the caller's list by reference, so later inserts show after notifyDataSetChanged.
	 */
	private List items2;

    public PickImageAdapter(PickImageDialog dialog, List items) {
    	this.dialog = dialog;
        this.items2 = items;
    }

    public ImageItem getItemAt(int position) {
        return (ImageItem)(items2 == null ? null : items2.get(position));
    }

	@Override
	public int getCount() {
		return items2 == null ? 0 : items2.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// Three view types are declared while getItemViewType returns the item's own type, so
		// types must stay within 0 to 2.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItemAt(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0: // 图片项
				cell = LayoutInflater.from(dialog.getContext()).inflate(R.layout.cell_pick_image, null);
				break;
			case 1: // 拍照项
				cell = LayoutInflater.from(dialog.getContext()).inflate(R.layout.cell_pick_image, null);
				break;
			}
		} else {
			cell = convertView;
		}
		// The size is set before bind on every call, so a recycled cell also takes the current
		// column width and item size.
		if (cell instanceof PickImageCell) {
			((PickImageCell)cell).setImageSize(dialog.columnWidth, dialog.itemSize);
			((CellBindable)cell).bind(getItemAt(position), position, this);
		}
		return cell;
	}
	
}
