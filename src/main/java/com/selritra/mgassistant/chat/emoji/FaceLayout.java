/*
 * Paged grid of standard emoji built from EmojiTable. After inflation, outside the layout editor,
 * it looks up its ViewPager and SlidingIndicator. It fills the pager once: resource ids go into a
 * FacePagerAdapter, the indicator gets the page count and index 0, and a FacePageListener holding
 * this view is attached. The package-visible editText set by setEditText and the itemClickListener
 * built with this view can be reached by the helper classes in this package.
 */
package com.selritra.mgassistant.chat.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.EmojiTable;
import com.selritra.ui.widget.SlidingIndicator;

/**
 * 表情面板
 */
public class FaceLayout extends LinearLayout {

	AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(
			this);
	private ViewPager pager;
	SlidingIndicator indicator;

	EditText editText;

	public FaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initPager() {
		if (pager.getAdapter() == null) {
			// The array is sized from emojiMap.size(), while the page count below uses
			// getEmojiCount().
			int[] faceResIds = new int[EmojiTable.emojiMap.size()];
			for (int i = 0; i < faceResIds.length; i++) {
				faceResIds[i] = EmojiTable.getResourceId(i);
			}
			// 17 emojis per page
			int pageCount;
			// Pages hold 17 emoji, rounded up: 50 gives 50/17 = 2 remainder 16, so 3 pages.
			if (EmojiTable.getEmojiCount() % 17 == 0)
				pageCount = EmojiTable.getEmojiCount() / 17;
			else
				pageCount = EmojiTable.getEmojiCount() / 17 + 1;
			FacePagerAdapter adapter = new FacePagerAdapter(this, faceResIds);
			pager.setAdapter(adapter);
			pager.setCurrentItem(0);

			indicator.setCount(pageCount);
			indicator.setSelectedIndex(0);
			// The listener is attached only after the adapter and indicator are set up.
			pager.setOnPageChangeListener(new FacePageListener(this));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			pager = (ViewPager) findViewById(R.id.pager);
			indicator = (SlidingIndicator) findViewById(R.id.indicator);
			initPager();
		}

	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}
}
