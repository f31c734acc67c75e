/*
 * Splits the emoji table into swipeable pages of at most 17 emojis plus a delete key. The
 * constructor precomputes one resource-id array per page. instantiateItem inflates each page once
 * and caches it by position. It then gives the page's grid a fresh EmojiGridAdapter and the shared
 * click listener of FloatReplyListView.
 */
package com.selritra.mgassistant.ui.comment;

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

	private int[] emojiIds;

	/**
	 * One int array per page, each ending in the delete-key drawable.
	 */
	private ArrayList pageGroups;

	/**
	 * Inflated page layouts keyed by page position and reused on later visits.
	 */
	private HashMap pageViews;

	public EmojiPagerAdapter(FloatReplyListView floatReplyListView,
			int[] emojiIds) {
		pageViews = new HashMap();
		outer = floatReplyListView;
		this.emojiIds = emojiIds;
		pageGroups = new ArrayList();
		int pageCount;
		// The page count rounds up, so 40 emojis give 3 pages.
		if (EmojiTable.getEmojiCount() % 17 == 0) {
			pageCount = EmojiTable.getEmojiCount() / 17;
		} else {
			pageCount = 1 + EmojiTable.getEmojiCount() / 17;
		}
		// Each page holds up to 17 emojis plus a trailing delete key
		for (int page = 0; page < pageCount; page++) {
			int[] pageIds;
			if (page < pageCount - 1) {
				pageIds = new int[18];
			} else {
				// The last page holds the remainder plus the delete key: 40 - 17 * 2 + 1 = 7
				// slots. Earlier pages have 18.
				pageIds = new int[EmojiTable.getEmojiCount() - 17
						* (pageCount - 1) + 1];
			}
			for (int k = 0; k < pageIds.length; k++) {
				if (k == pageIds.length - 1) {
					pageIds[k] = R.drawable.emoji_del;
				} else {
					// The global index page * 17 + k matches the lookup in EmojiGridAdapter.
					pageIds[k] = EmojiTable.getResourceId(page * 17 + k);
				}
			}
			pageGroups.add(pageIds);
		}
	}

	// Pages stay cached, so nothing is removed here
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
	}

	FloatReplyListView outer;

	@Override
	public int getCount() {
		return this.pageGroups.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object pageView = null;
		if (pageViews.containsKey(position)) {
			pageView = (LinearLayout) pageViews.get(position);
		} else {
			LinearLayout inflated = (LinearLayout) LayoutInflater.from(outer.getContext()).inflate(
					R.layout.emoji_page, null);
			pageView = inflated;
			pageViews.put(position, inflated);
		}
		GridView grid = (GridView) ((LinearLayout) pageView)
				.findViewById(R.id.emoji_grid_view);
		grid
				.setAdapter(new EmojiGridAdapter(outer, position,
						(int[]) pageGroups.get(position)));
		grid.setOnItemClickListener(outer.emojiClickListener);
		// destroyItem leaves pages in the container, so a cached page is added only when it is not
		// already a child.
		if (container.indexOfChild((View) pageView) == -1) {
			container.addView((View) pageView);
		}
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cached layout itself serves as the page key.
		return view == object;
	}
}
