/*
 * Splits EmojiTable into pages of 17 emoji, each followed by a delete icon, and serves each page
 * to FeedReplyView's emoji pager as a grid. The page arrays are built once in the constructor.
 * Page layouts are inflated on first use and cached by position, and each instantiation gives the
 * grid a fresh EmojiGridAdapter and the host's emojiItemClickListener.
 */
package com.selritra.mgassistant.view.feed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

class EmojiPagerAdapter extends PagerAdapter {

	final FeedReplyView host;

	/**
	 * Page layouts keyed by position. destroyItem removes nothing, so a cached layout stays in the
	 * container and is added only when it is not already a child.
	 */
	private HashMap pageViews = new HashMap<Integer, View>();
	private int[] emojiIds;

	private ArrayList pages;

	public EmojiPagerAdapter(FeedReplyView parent, int[] emojiCodes) {
		super();
		host = parent;

		this.emojiIds = emojiCodes;

		pages = new ArrayList();

		// Page count is the emoji count divided by 17, rounded up: 40 emoji give 2 remainder 6, so
		// 3 pages. An empty table gives no pages.
		int pageNum = 0;

		// 每页17个表情，外加一个删除按钮
		if (EmojiTable.getEmojiCount() % 17 == 0)
			pageNum = EmojiTable.getEmojiCount() / 17;
		else
			pageNum = EmojiTable.getEmojiCount() / 17 + 1;

		for (int i = 0; i < pageNum; i++) {
			if (i < pageNum - 1) {
				int[] pageEmojiCodes = new int[17 + 1];
				for (int j = 0; j < pageEmojiCodes.length; j++) {
					if (j == pageEmojiCodes.length - 1) {
						pageEmojiCodes[j] = R.drawable.emotion_del_selector;
					} else {
						pageEmojiCodes[j] = EmojiTable.getResourceId(i * 17
								+ j);
					}
				}
				pages.add(pageEmojiCodes);
			} else {
				// The last page holds the leftover emoji plus the delete slot: with 40 emoji it
				// has 40 - 2 * 17 + 1 = 7 entries. With 34 emoji it is a full 18.
				int[] lastPageEmojiCodes = new int[EmojiTable.getEmojiCount()
						- (pageNum - 1) * 17 + 1];
				for (int j = 0; j < lastPageEmojiCodes.length; j++) {
					if (j == lastPageEmojiCodes.length - 1) {
						lastPageEmojiCodes[j] = R.drawable.emotion_del_selector;
					} else {
						lastPageEmojiCodes[j] = EmojiTable.getResourceId(i
								* 17 + j);
					}
				}
				pages.add(lastPageEmojiCodes);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public int getCount() {

		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pageLayout = null;

		if (pageViews.containsKey(position)) {
			pageLayout = (LinearLayout) pageViews.get(position);
		} else {
			LayoutInflater inflater = LayoutInflater
					.from(host.getContext());
			pageLayout = (LinearLayout) inflater.inflate(
					R.layout.emoji_page_layout, null);
			pageViews.put(position, pageLayout);
		}

		GridView gridView = (GridView) pageLayout.findViewById(R.id.emoji_grid);
		EmojiGridAdapter adapter = new EmojiGridAdapter(host, position,
				(int[]) pages.get(position));
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(host.emojiItemClickListener);

		if (container.indexOfChild(pageLayout) == -1) {
			container.addView(pageLayout);
		}

		return pageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page layout itself as the
		// key.
		return view == object;
	}

}
