/*
 * Handles taps in the emoji grid of ChatFootLayout. The last cell acts as a delete key on the
 * input field. Any other cell appends its emoji to the field as an image drawn over the text
 * "[name]".
 */
package com.selritra.mgassistant.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class EmojiItemClickListener implements OnItemClickListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	EmojiItemClickListener(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last adapter position is reserved for delete: with 21 items, position 20 sends a
		// KEYCODE_DEL key-down to the input field, as if the soft keyboard's delete key were
		// pressed.
		if (position == parent.getAdapter().getCount() - 1) {
			KeyEvent enter = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			layout.inputText.dispatchKeyEvent(enter);
		} else {
			EmojiItem item = (EmojiItem) parent.getAdapter().getItem(position);
			Bitmap bitmap = BitmapFactory.decodeResource(layout.getResources(), item.imageResId);
			float density = layout.getResources().getDisplayMetrics().density;
			// 用来设置图片的宽高
			int iconSize = (int) (density * 20);
			bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);  
			ImageSpan imageSpan = new ImageSpan(layout.getContext(), bitmap);  
			String str = "[" + item.emojiName + "]"; 
			SpannableString spannableString = new SpannableString(str);  
			// The span covers the whole bracketed name, so the field's text holds "[name]" while
			// only the image is drawn.
			spannableString.setSpan(imageSpan, 0, str.length(),  
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			layout.inputText.append(spannableString);
		}		
	}

}
