/*
 * Pager adapter that splits the emoji table into pages of 17 plus a delete icon, and shows each
 * page as a grid backed by EmojiGridAdapter. Inflated page panels are cached by position and never
 * removed, and every grid reports taps to the layout's emojiClickListener.
 */
package com.selritra.mgassistant.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

import java.util.ArrayList;
import java.util.HashMap;

class EmojiPagerAdapter extends PagerAdapter {
	final ChatFootLayout layout;
	private int[] emojiIds;
	private HashMap viewCache = new HashMap();
	private ArrayList pages;

	public EmojiPagerAdapter(ChatFootLayout layout, int[] emojiIds) {
		this.layout = layout;
		this.emojiIds = emojiIds;
		this.pages = new ArrayList();

		int emojiPageCount;

		if (EmojiTable.getEmojiCount() % 17 == 0) {
			emojiPageCount = EmojiTable.getEmojiCount() / 17;
		} else {
			emojiPageCount = EmojiTable.getEmojiCount() / 17 + 1;
		}

		// 每页17个表情，最后一格放删除图标
		for (int i = 0; i < emojiPageCount; i++) {
			if (i < emojiPageCount - 1) {
				int[] data = new int[18];

				for (int j = 0; j < data.length; j++) {
					if (j == data.length - 1) {
						data[j] = R.drawable.popup_delete_icon;
					} else {
						data[j] = EmojiTable.getResourceId(i * 17 + j);
					}
				}

				this.pages.add(data);
			} else {
				// The last page holds the remainder plus the delete cell: 40 emojis give 40 - 2 *
				// 17 + 1 = 7 slots, while 34 emojis give a full 18.
				int[] data = new int[EmojiTable.getEmojiCount() - (emojiPageCount - 1)
						* 17 + 1];

				for (int j = 0; j < data.length; j++) {
					if (j == data.length - 1) {
						data[j] = R.drawable.popup_delete_icon;
					} else {
						data[j] = EmojiTable.getResourceId(i * 17 + j);
					}
				}

				this.pages.add(data);
			}
		}
	}

	/**
	 * Pages stay in the container and in viewCache after the pager lets them go; instantiateItem
	 * adds a panel back only when it's absent.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout panel;

		if (this.viewCache.containsKey(position)) {
			panel = (LinearLayout) viewCache.get(position);
		} else {
			panel = (LinearLayout) LayoutInflater.from(layout.getContext())
					.inflate(R.layout.view_emoji_panel, null);
			viewCache.put(position, panel);
		}

		GridView emojiGrid = (GridView) panel
				.findViewById(R.id.emoji_panel_gridview);
		// A new grid adapter is set on every instantiation, cached panel or not.
		emojiGrid.setAdapter(new EmojiGridAdapter(layout, position,
				(int[]) pages.get(position)));
		emojiGrid.setOnItemClickListener(layout.emojiClickListener);

		if (container.indexOfChild(panel) == -1) {
			container.addView(panel);
		}

		return panel;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the panel view itself as the key.
		return view == object;
	}
}
