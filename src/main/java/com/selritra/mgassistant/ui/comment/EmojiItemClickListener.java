/*
 * Reacts to taps in an emoji grid by editing the reply input of FloatReplyListView. The last cell
 * sends a synthetic delete key press, and any other cell appends the emoji's bracketed name with
 * its image drawn over it.
 */
package com.selritra.mgassistant.ui.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.ui.EmojiItem;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	EmojiItemClickListener(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The last cell is the delete key
		if (position == -1 + adapterView.getAdapter().getCount()) {
			// A key-down event with KEYCODE_DEL (67), so the field handles it like a backspace
			// press.
			KeyEvent deleteEvent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0,
					6);
			outer.inputField.dispatchKeyEvent(deleteEvent);
		} else {
			EmojiItem emojiItem = (EmojiItem) adapterView
					.getAdapter().getItem(position);
			Bitmap bitmap = BitmapFactory.decodeResource(
					outer.getResources(), emojiItem.imageResId);
			// Scales the icon to 20 dp square, which is 60 px at density 3.
			int size = (int) (20.0F * (outer.getResources().getDisplayMetrics()).density);
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			ImageSpan imageSpan = new ImageSpan(outer.getContext(),
					bitmap);
			// The text holds "[name]" while the span covers all of it, so the field shows the
			// picture but the string keeps the name.
			String str = "[" + emojiItem.emojiName + "]";
			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(imageSpan, 0, str.length(), 33);
			outer.inputField.append(spannableString);
		}
	}
}
