/*
 * Hosts the emoji panel. After inflation it finds the pager and page indicator and installs the
 * page adapter once. Taps on emoji cells are then routed into the EditText given by setEditText.
 */
package com.selritra.mgassistant.ui.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.ui.widget.SlidingIndicator;

public class FaceLayout extends LinearLayout {
	private ViewPager pager;
	/**
	 * This one click listener is shared by every page's grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);
	SlidingIndicator indicator;
	EditText editText;

	public FaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initPages() {
		if (this.pager.getAdapter() == null) {
			int[] resIds = new int[EmojiTable.emojiMap.size()];
			for (int i = 0; i < resIds.length; i++) {
				resIds[i] = EmojiTable.getResourceId(i);
			}
			// Uses the same page count rule as the pager adapter: 54 emoji give 3 full pages plus
			// one, so the indicator count is 4.
			int pagerCount = EmojiTable.getEmojiCount()%17 == 0 ? EmojiTable.getEmojiCount()/17 : EmojiTable.getEmojiCount()/17 + 1;
			EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(this,resIds);
			this.pager.setAdapter(pagerAdapter);
			this.pager.setCurrentItem(0);
			this.indicator.setCount(pagerCount);
			this.indicator.setSelectedIndex(0);
			this.pager.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			this.pager = ((ViewPager) findViewById(R.id.emoji_pager));
			this.indicator = ((SlidingIndicator) findViewById(R.id.indicator));
			initPages();
		}
	}

	/**
	 * Must be called before any emoji cell is tapped, since the click listener reads this field.
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
	}
}
