/*
 * Supplies the cells of one emoji page in a grid. Every cell except the last shows the emoji that
 * EmojiTable holds at page * 17 + position, drawn over a shared background drawable. The last cell
 * shows a fixed image with padding and no background. The cell count is the length of the id array
 * that EmojiPagerAdapter passes in, and EmojiItemClickListener treats that last index as a delete
 * key.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selritra.mgassistant.ui.EmojiItem;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

/**
 * Adapter for emoji grid
 *
 */
class EmojiGridAdapter extends BaseAdapter {
	
	final View panel;

	private int page;
	
	private int[] emojiIds;
	
	public EmojiGridAdapter(View panel, int page, int[] emojiIds) {
		this.panel = panel;
		this.page = page;
		this.emojiIds = emojiIds;
	}
	
	public EmojiItem getEmojiItem(int position) {
		EmojiItem item = new EmojiItem();
		// The last position yields null. getView and the click listener handle that index
		// separately, so they never read a null item.
		if(position == emojiIds.length - 1){
			item = null;
		} else {
			// 每页 17 个表情。
			int emojiId = page * 17 + position;
			// The index follows the pager's 17-per-page layout. For example, page 2 at position 5
			// reads emoji 2 * 17 + 5 = 39.
			item = EmojiTable.getEmoji(emojiId);
		}
		return item;
	}
	
	@Override
	public int getCount() {
		return emojiIds.length;
	}
	
	@Override
	public Object getItem(int position) {
		return getEmojiItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused, and its image is set again for the current
		// position.
		if(convertView == null){
			ImageView imageView = new ImageView(this.panel.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			convertView = imageView;
		}
		ImageView imageView = (ImageView) convertView;
			
			// Padding and background are reset on both branches, because a recycled view may come
			// from the other kind of cell.
			if(position == getCount() - 1) {
				imageView.setPadding(5, 5, 5, 5);
				imageView.setImageResource(2130837870);
				imageView.setBackgroundDrawable(null);
			} else{
				imageView.setPadding(0, 0, 0, 0);
				EmojiItem emoji = getEmojiItem(position);
				imageView.setImageResource(emoji.imageResId);
				imageView.setBackgroundDrawable(this.panel.getResources().getDrawable(2130837703));
			}
		return convertView;
	}
}
