/*
 * Shows the bottom and emoji panels of a ChatFootLayout and, the first time, builds the emoji
 * pager. Forty drawable ids are read by reflection from R.drawable, under names padded to three
 * digits, and passed to an EmojiPagerAdapter; the indicator count and the page-change listener are
 * set with it.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.R;

class EmojiLoadRunnable implements Runnable {

	final ChatFootLayout layout ;
	
	EmojiLoadRunnable(ChatFootLayout layout){
		this.layout = layout ;
	}
	
	@Override
	public void run() {
		layout.bottomPanel.setVisibility(View.VISIBLE);
		layout.emojiPanel.setVisibility(View.VISIBLE);
		// The pager's adapter doubles as a built flag, so later runs only make the panels visible.
		if (layout.emojiPager.getAdapter() == null) {
			int[] iconids = new int[40];
			for (int i = 0; i < iconids.length; i++) {
				try {
					String emoji = null;
					if (i < 10) {
						 emoji = "00" + i;
					}else if (i < 100) {
						 emoji = "0" + i;
					}else {
						 emoji = i + "";
					}

					// drawable ids are looked up by their field name, e.g. emoji_007
					iconids[i] = Integer.parseInt(R.drawable.class
							.getDeclaredField("emoji_" + emoji).get(null).toString());
				} catch (NoSuchFieldException e) {
					// A missing field leaves that slot at 0 and the loop moves on.
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			EmojiPagerAdapter adapter = new EmojiPagerAdapter(layout, iconids);
			layout.emojiPager.setAdapter(adapter);
			layout.pageIndicator.setCount(3);
			layout.emojiPager.setOnPageChangeListener(new PageChangeListener(layout));
		}

	}

}
