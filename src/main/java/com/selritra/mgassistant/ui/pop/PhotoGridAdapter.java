/*
 * Grid adapter for PhotoPickPopup over the popup's photoItems list. The list is shared by
 * reference, so items added by PhotoCaptureCallback appear after notifyDataSetChanged. An item's
 * type chooses its view type, and every view is a cell_pick_image that is inflated once and then
 * reused. Views that are PickImageCell get the popup's item size and are bound to their item with
 * this adapter.
 */
package com.selritra.mgassistant.ui.pop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.dialog.PickImageCell;
import com.selritra.util.gallery.ImageItem;

import java.util.List;

class PhotoGridAdapter extends BaseListAdapter {

	final PhotoPickPopup owner;
	private List items;

	public PhotoGridAdapter(PhotoPickPopup owner, List items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	public ImageItem getPhotoItem(int position) {
		return this.items == null ? (ImageItem) null
				: (ImageItem) this.items.get(position);
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return this.getPhotoItem(position);
	}

	/**
	 * Every id is 0, so items cannot be told apart by id.
	 */
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * getViewTypeCount reports 2, so item types must be 0 or 1 for view recycling to accept them.
	 */
	public int getItemViewType(int position) {
		return this.getPhotoItem(position).getType();
	}

	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		switch (this.getItemViewType(position)) {
		case 0:
			if (view == null)
				view = LayoutInflater.from(AppBootstrap.application).inflate(
						R.layout.cell_pick_image, (ViewGroup) null);
			break;
		case 1:
			if (view == null)
				view = LayoutInflater.from(AppBootstrap.application).inflate(
						R.layout.cell_pick_image, (ViewGroup) null);
		default:
			break;
		}
		// New and reused views are both bound here, so a recycled cell shows the item at its new
		// position.
		if (view instanceof PickImageCell) {
			((PickImageCell) view)
					.setImageSize(owner.itemWidth, owner.itemHeight);
			((CellBindable) view).bind(getPhotoItem(position), position, this);
		}

		return view;
	}
}
