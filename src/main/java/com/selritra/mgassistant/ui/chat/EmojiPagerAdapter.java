/*
 * Builds the emoji picker's pages for a ViewPager. The constructor cuts EmojiTable into pages of
 * up to 17 resource ids, each followed by one fixed id. instantiateItem inflates or reuses a page
 * view and fills its grid for that page. Page views stay cached in pageViews and are never
 * removed.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.R;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.ui.emoji.EmojiTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于自定义表情页 adapter
 * 
 *
 */
class EmojiPagerAdapter extends PagerAdapter {

	final View panel;

	private HashMap pageViews = new HashMap();

	private int[] emojiIds; // 表情 id 的集合。

	private ArrayList pages; // 表情页的集合。

	/**
	 * 构造函数。
	 * 
	 * @param emojiIds
	 *            emoji id 的集合。
	 */
	public EmojiPagerAdapter(View layPeopleTalk, int[] emojiIds) {
		this.panel = layPeopleTalk;
		this.emojiIds = emojiIds;
		this.pages = new ArrayList();

		// 每页 17 个表情 + 1 个删除键。
		int rowCount;
		// The page count rounds up. For 40 emoji, 40 % 17 = 6, so rowCount = 40 / 17 + 1 = 3. For
		// 34 emoji it is 2, and for 0 there are no pages.
		if (EmojiTable.getEmojiCount() % 17 == 0)
			rowCount = EmojiTable.getEmojiCount() / 17;
		else
			rowCount = EmojiTable.getEmojiCount() / 17 + 1;
		for (int i = 0; i < rowCount; i++) {
			if (i < rowCount - 1) {
				int[] page = new int[18];
				for (int k = 0; k < page.length; k++) {
					if (k == page.length - 1)
						page[k] = 2130837870;
					else
						page[k] = EmojiTable.getResourceId(i * 17 + k);
				}

				pages.add(page);
			} else {
				// The last page holds the remainder plus the trailing id. For 40 emoji that is 40
				// - 2 * 17 + 1 = 7 entries.
				int[] page = new int[EmojiTable.getEmojiCount()
						- (rowCount - 1) * 17 + 1];
				for (int k = 0; k < page.length; k++) {
					if (k == page.length - 1)
						page[k] = 2130837870;
					else
						page[k] = EmojiTable.getResourceId(i * 17 + k);
				}

				pages.add(page);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	// 表情页数量。
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pageView = null;
		// 重用。
		if (pageViews.containsKey(position)) {
			pageView = (LinearLayout) pageViews.get(position);
		} else // 创建新项。
		{
			LinearLayout view = (LinearLayout) LayoutInflater
					.from(this.panel.getContext()).inflate(R.layout.chat_face_content,
							null);

			pageView = view;
			pageViews.put(position, pageView);
		}

		// 初始化。
		GridView gridView = (GridView) pageView
				.findViewById(2131099724);
		// A new grid adapter is made on every call, even for a cached view. Its page index makes
		// it read EmojiTable at the same i * 17 + k offsets used above.
		gridView.setAdapter(new EmojiGridAdapter(
				this.panel,
				 position,
						(int[]) pages.get(position)));
		gridView.setOnItemClickListener(panel instanceof ChatInputView ? ((ChatInputView) panel).emojiItemListener : ((FloatChatView) panel).emojiItemListener);

		// destroyItem never detaches a page, so a reused view may still be in the container and is
		// added only when absent.
		if (container.indexOfChild(pageView) == -1)
			container.addView(pageView);

		return pageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity is the match.
		return arg0 == arg1;
	}
}
