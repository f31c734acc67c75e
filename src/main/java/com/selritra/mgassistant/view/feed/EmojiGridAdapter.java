/*
 * Supplies one page of the emoji grid for FeedReplyView. Every cell but the last shows an emoji
 * from EmojiTable, and the last cell shows the delete icon. EmojiPagerAdapter passes in the page
 * number and the codes array; only the array's length is read here, to size the grid.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.EmojiItem;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

class EmojiGridAdapter extends BaseAdapter {

	final FeedReplyView host;

	private int page;
	private int[] emojiCodes;

	public EmojiGridAdapter(FeedReplyView parent, int page, int[] emojiCodes) {
		super();
		host = parent;

		this.page = page;
		this.emojiCodes = emojiCodes;
	}

	public EmojiItem getEmoji(int pos) {

		EmojiItem item = new EmojiItem();
		// The last cell is the delete button and has no emoji, so null is returned. Otherwise the
		// table index is page * 17 + pos, so page 2, position 3 gives emoji 37.
		if (pos == getCount() - 1) {
			return null;
		} else {
			item = EmojiTable.getEmoji(page * 17 + pos);
		}

		return item;
	}

	@Override
	public int getCount() {

		return emojiCodes.length;
	}

	@Override
	public Object getItem(int pos) {

		return getEmoji(pos);
	}

	@Override
	public long getItemId(int pos) {

		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {

		ImageView emojiImage;

		// A view is created only when none is recycled. Image and background are set on every
		// call.
		if (convertView == null) {
			emojiImage = new ImageView(host.getContext());
			convertView = emojiImage;
			emojiImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		emojiImage = (ImageView) convertView;

		// 最后一格是删除按钮
		if (pos == getCount() - 1) {
			emojiImage.setPadding(5, 5, 5, 5);
			emojiImage.setImageResource(R.drawable.emotion_del_selector);
			emojiImage.setBackgroundDrawable(null);
		} else {
			// Padding is reset on every emoji cell because a recycled view may come from the
			// delete cell, which uses 5 px padding and no background.
			emojiImage.setPadding(0, 0, 0, 0);
			emojiImage.setImageResource(getEmoji(pos).imageResId);
			emojiImage.setBackgroundDrawable(host.getResources().getDrawable(
					R.drawable.emoji_bg));
		}

		return convertView;
	}
}
