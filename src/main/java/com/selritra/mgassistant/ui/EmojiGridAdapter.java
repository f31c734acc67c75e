/*
 * Grid adapter for one emoji page: it shows the page's emojis and a delete icon in the final cell,
 * resolving each emoji through EmojiTable by its absolute index.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

class EmojiGridAdapter extends BaseAdapter {
	final ChatFootLayout layout;
	private int page;
	private int[] emojiIds;

	public EmojiGridAdapter(ChatFootLayout layout, int page, int[] emojiIds) {
		this.layout = layout;
		this.page = page;
		this.emojiIds = emojiIds;
	}

	/**
	 * The last cell maps to null as the delete marker; other positions map to absolute index page
	 * * 17 + position, so page 2, position 3 is emoji 37.
	 */
	public EmojiItem getEmojiItem(int position) {
		EmojiItem item = new EmojiItem();

		if (position == this.getCount() - 1) {
			item = null;
		} else {
			item = EmojiTable.getEmoji(this.page * 17 + position);
		}

		return item;
	}

	/**
	 * Count is the page array's length, which includes the delete cell.
	 */
	@Override
	public int getCount() {
		return this.emojiIds.length;
	}

	@Override
	public Object getItem(int item) {
		return getEmojiItem(item);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ImageView view = new ImageView(layout.getContext());
			convertView = view;
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Recycled views keep their old padding and background, so both branches below reset them.
		ImageView view = (ImageView) convertView;

		// 最后一格为删除按钮
		if (position == this.getCount() - 1) {
			view.setPadding(5, 5, 5, 5);
			view.setImageResource(R.drawable.popup_delete_icon);
			view.setBackgroundDrawable(null);
		} else {
			view.setPadding(0, 0, 0, 0);
			// The image comes from EmojiTable via getEmojiItem, not from the emojiIds array, which
			// only sets the count.
			view.setImageResource(getEmojiItem(position).imageResId);
			view.setBackgroundDrawable(layout.getResources().getDrawable(
					R.drawable.emoji_bg));
		}

		return convertView;
	}
}
