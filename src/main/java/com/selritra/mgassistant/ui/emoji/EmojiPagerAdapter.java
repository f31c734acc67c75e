/*
 * Splits the emoji table into pager pages of up to 17 emoji each plus a delete icon, and gives
 * each page a grid backed by an EmojiGridAdapter. Page views are inflated once, cached by position
 * and never removed. Revisiting a page reuses its view but gives it a fresh grid adapter.
 */
package com.selritra.mgassistant.ui.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

import java.util.ArrayList;
import java.util.HashMap;

class EmojiPagerAdapter extends PagerAdapter {
	final FaceLayout layout;
	private int[] resIds;
    private HashMap viewCache = new HashMap();
	private ArrayList pages;

	public EmojiPagerAdapter(FaceLayout layout, int[] resIds) {
		this.layout = layout;
		this.resIds = resIds;

		int pageCount;
		pages = new ArrayList();
		// With the 54 entries of emojiMap, 54 / 17 is 3 with remainder 3, so there are 4 pages.
		if (EmojiTable.getEmojiCount() % 17 == 0) {
			pageCount = EmojiTable.getEmojiCount() / 17;
		} else {
			pageCount = EmojiTable.getEmojiCount() / 17 + 1;
		}

		// each page holds up to 17 emoji followed by the delete icon
		for (int i = 0; i < pageCount; i++) {
			if (i < pageCount - 1) {
				int[] pic = new int[17 + 1];
				for (int j = 0; j < pic.length; j++) {
					if (j == pic.length - 1)
						pic[j] = 2130837870;
					else {
						pic[j] = EmojiTable.getResourceId(i * 17 + j);
					}
				}
				pages.add(pic);
			} else {
				// The last page holds the leftover emoji plus the delete icon: 54 − 17 × 3 + 1 = 4
				// cells.
				int[] pic = new int[EmojiTable.getEmojiCount() - 17 * (pageCount - 1) + 1];
				for (int j = 0; j < pic.length; j++) {
					if (j == pic.length - 1)
						pic[j] = 2130837870;
					else {
						pic[j] = EmojiTable.getResourceId(i * 17 + j);
					}
				}
				pages.add(pic);
			}
		}
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// Nothing is removed from the container, which is why instantiateItem checks whether the
		// view is already a child before adding it.
		return;
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout view;
	    if(viewCache.containsKey(position)){
	    	view = (LinearLayout)viewCache.get(position);
	    }else{
	    	view = (LinearLayout) LayoutInflater.from(this.layout.getContext()).inflate(R.layout.chat_face_content, null);
	    	viewCache.put(position, view);
	    }
		GridView grid = (GridView) view.findViewById(R.id.emoji_grid_view);
		grid.setAdapter(new EmojiGridAdapter(layout, position, (int[]) pages.get(position)));
		grid.setOnItemClickListener(layout.itemClickListener);
		if(container.indexOfChild(view) == -1){
			container.addView(view);
		}
		return view;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
