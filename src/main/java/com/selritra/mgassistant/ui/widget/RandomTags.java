/*
 * Scatters clickable text tags at random, non-overlapping positions inside an absolute layout.
 * setData waits until the view has a size, then builds one TextView per TagItem and sizes its text
 * by list position. It then asks placeTag for a rectangle that avoids the earlier tags in the same
 * list.
 */
package com.selritra.mgassistant.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class RandomTags extends AbsoluteLayout {
	int minTextSize = 20;
	int maxTextSize = 30;
	float density = 1.5f;
	int layoutWidth = 0;
	int layoutHeight = 0;
	ArrayList<TagItem> tags;
	android.view.View.OnClickListener tagClickListener;
	Handler handler;

	public RandomTags(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new TagHandler(this);
	}

	/**
	 * Measures with a fresh Paint at the given pixel size, so the width matches the size later set
	 * on the TextView.
	 */
	private static float measureTextWidth(int size, String text) {
		Paint textpaint = new Paint();
		textpaint.setTextSize(size);
		return textpaint.measureText(text);
	}

	private void placeTag(TagItem item, ArrayList<TagItem> tags, int width, int height) {
		Random random = new Random();
		// nextInt throws when the tag is as wide or as tall as the layout or larger, because its
		// bound is then zero or negative; setData catches this.
		int left = random.nextInt(layoutWidth - width);
		int top = random.nextInt(layoutHeight - height);
		item.rect = new Rect(left, top, left + width, top + height);

		// retry at a new random place while overlapping any earlier tag
		int me = tags.indexOf(item);
		if (me > 0) {
			for (int i = 0; i < me; i++)
				if (tags.get(i).rect != null && item.rect.intersect(tags.get(i).rect)) {
					// Each retry picks a fresh rectangle and rechecks from the first tag, with no
					// limit on the number of retries.
					placeTag(item, tags, width, height);
					break;
				}
		}
	}

	public void setData(final ArrayList<TagItem> list) {
		if (list == null || list.size() == 0)
			return;
		// Before layout the list is handed to the handler with a 200 ms delay, and nothing is
		// drawn now.
		if (getWidth() == 0 || getHeight() == 0) {
			Message msg = new Message();
			msg.obj = list;
			handler.sendMessageDelayed(msg, 200);
			return;
		}

		removeAllViews();
		density = getContext().getResources().getDisplayMetrics().density;
		layoutWidth = getWidth();
		layoutHeight = getHeight();

		for (int i = 0; i < list.size(); i++) {
			final TagItem item = list.get(i);
			TextView text = new TextView(getContext());
			text.setText(item.text);
			text.setGravity(Gravity.CENTER);

			// Earlier tags get larger text: with 4 tags and density 1.5, tag 0 gets (20 + 4/4 *
			// 10) * 1.5 = 45 px and tag 3 gets (20 + 1/4 * 10) * 1.5 = 33 px.
			int textSize = (int) ((minTextSize + (list.size() - i) * 1.0f / list.size() * (maxTextSize - minTextSize)) * density);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			int textWidth = (int) measureTextWidth(textSize, item.text);
			// Adds 5 dp of padding to the measured width, and the next line adds the same to the
			// height.
			textWidth += density * 5;
			int textHeight = (int) (textSize + density * 5);
			text.setWidth(textWidth);
			text.setHeight(textHeight);
			text.setTextColor(0xff00ff00);
			text.setOnClickListener(tagClickListener);
			item.view = text;

			// A tag whose placement throws is skipped and never added, although its view is
			// already stored on the item.
			try {
				placeTag(item, list, textWidth, textHeight);
			} catch (Throwable t) {
				Log.d("devlog", "randomXY out " + item.text);
				continue;
			}
			Log.d("devlog", "randomXY i=" + i + "  rect = " + item.rect);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, item.rect.left, item.rect.top);
			addView(text, params);
		}

		// The field is assigned only after a full pass with a measured size.
		tags = list;
	}

	public void setTagOnclicklistener(android.view.View.OnClickListener tagOnclickListener) {
		tagClickListener = tagOnclickListener;
	}
}
