/*
 * Supplies the cells of one emoji page. Every cell except the last shows an emoji picked by page
 * and position, and the last cell shows a fixed delete icon.
 */
package com.selritra.mgassistant.ui.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritra.mgassistant.ui.EmojiItem;

class EmojiGridAdapter extends BaseAdapter {
	final FaceLayout layout;

	private int pageIndex;

	private int[] resIds;

	public EmojiGridAdapter(FaceLayout layout, int pageIndex, int[] resIds) {
		this.layout = layout;
		this.pageIndex = pageIndex;
		this.resIds = resIds;
	}

	public EmojiItem getEmojiAt(int position) {
		EmojiItem item = new EmojiItem();
		// The last cell is the delete key, so it has no emoji and null is returned. Other
		// positions map to the global index 17 × page + position, so position 3 on page 2 gives
		// 37.
		if (position == getCount() - 1) {
			return null;
		}
		return EmojiTable.getEmoji(17 * this.pageIndex + position);
	}

	public int getCount() {
		return this.resIds.length;
	}

	public Object getItem(int position) {
		return getEmojiAt(position);
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is created only when none is recycled. The image is chosen on every call.
		if (convertView == null) {
			ImageView imageView = new ImageView(this.layout.getContext());
			convertView = imageView;
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		ImageView imageView = (ImageView) convertView;
		// Padding and background are set in both branches because a recycled view may come from
		// the other kind of cell.
		if (position == getCount() - 1) {
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(2130837870);
			imageView.setBackgroundDrawable(null);
		} else {
			imageView.setPadding(0, 0, 0, 0);
			imageView.setImageResource(getEmojiAt(position).imageResId);
			imageView.setBackgroundDrawable(this.layout.getResources().getDrawable(2130837703));
		}
		return convertView;
	}

}
