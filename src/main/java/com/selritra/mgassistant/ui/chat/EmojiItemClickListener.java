/*
 * Turns taps on an emoji grid into edits of the panel's input box. The last cell sends a delete
 * key press, and any other cell appends the emoji as an inline image.
 */
package com.selritra.mgassistant.ui.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.selritra.mgassistant.ui.EmojiItem;

/**
 * 表情点击
 * */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final View panel;

	EmojiItemClickListener(View layPeopleTalk) {
		this.panel = layPeopleTalk;
	}

	/**
	 * The input box of the panel (FloatChatView or the older ChatInputView).
	 */
	private EditText input() {
		// Any panel that is not a ChatInputView is cast to FloatChatView, so a panel of another
		// type would throw ClassCastException.
		return panel instanceof ChatInputView ? ((ChatInputView) panel).contentInput : ((FloatChatView) panel).inputEdit;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The last cell of each page is the delete slot, matching the trailing id that
		// EmojiPagerAdapter puts on every page.
		if (position == parent.getAdapter().getCount() - 1) {
			KeyEvent  keyEvent = new KeyEvent(0L,0L,
	                KeyEvent. ACTION_DOWN, KeyEvent. KEYCODE_DEL,
	                0,0,0,0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			input().dispatchKeyEvent(keyEvent);
		} else {
			EmojiItem emoji = (EmojiItem) parent.getAdapter()
					.getItem(position);
			Bitmap bitmap = BitmapFactory.decodeResource(this.panel.getResources(), emoji.imageResId);
			// The size is 20 density-independent pixels, for example 60 px at density 3.0, so
			// every emoji draws at the same size whatever its resource's own size.
			int size = (int) (this.panel.getResources()
					.getDisplayMetrics().density * 20.0F);
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			ImageSpan imageSpan = new ImageSpan(this.panel.getContext(), bitmap);
	
			// The span covers the whole "[name]" string. The text keeps the bracketed name while
			// the box draws the picture in its place.
			String emojiStr = "[" + emoji.emojiName + "]";
			SpannableString spannableString = new SpannableString(emojiStr);
			spannableString.setSpan(imageSpan, 0, emojiStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	
			input().append(spannableString);
		}
	}
}
