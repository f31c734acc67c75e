/*
 * Supplies the cells of one emoji page in the panel's grid. Its id array comes from
 * EmojiPagerAdapter with the delete key in the last slot. Every other cell maps to the global
 * emoji index pageIndex * 17 + position, looked up in EmojiTable.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.EmojiItem;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

class EmojiGridAdapter extends BaseAdapter {
	private int[] emojiIds;
	private int pageIndex;
	FloatReplyListView outer;

	public EmojiGridAdapter(FloatReplyListView floatReplyListView,
			int pageIndex, int[] emojiIds) {
		outer = floatReplyListView;
		this.pageIndex = pageIndex;
		this.emojiIds = emojiIds;
	}

	public EmojiItem getEmojiAt(int position) {
		EmojiItem emojiItem = new EmojiItem();
		// The last cell is the delete key and has no emoji
		if (position == -1 + getCount()) {
			emojiItem = null;
		} else {
			// For example, page 1, position 3 is emoji 20.
			emojiItem = EmojiTable.getEmoji(pageIndex * 17
					+ position);
		}
		return emojiItem;
	}

	@Override
	public int getCount() {
		return this.emojiIds.length;
	}

	@Override
	public Object getItem(int position) {
		return getEmojiAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled ImageViews, so padding, image and background are set again on every
		// call.
		View view = convertView;
		if (view == null) {
			ImageView imageView = new ImageView(outer.getContext());
			view = imageView;
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		if (position == -1 + getCount()) {
			// The delete cell gets 5-pixel padding and no button background.
			view.setPadding(5, 5, 5, 5);
			((ImageView) view).setImageResource(R.drawable.emoji_del);
			view.setBackgroundDrawable(null);
		} else {
			EmojiItem emojiItem = getEmojiAt(position);
			view.setPadding(0, 0, 0, 0);
			((ImageView) view).setImageResource(emojiItem.imageResId);
			view.setBackgroundDrawable(outer.getResources().getDrawable(
					R.drawable.emoji_button_bg));
		}
		return view;
	}
}
