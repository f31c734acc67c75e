/*
 * Turns a tap in an emoji grid into an edit in FaceLayout's editText. The last cell sends a delete
 * key event, and any other cell appends the emoji's bracketed name with its image drawn over it.
 */
package com.selritra.mgassistant.ui.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.ui.EmojiItem;

class EmojiItemClickListener implements AdapterView.OnItemClickListener{
	final FaceLayout layout;
	EmojiItemClickListener(FaceLayout layout){
		this.layout = layout;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == parent.getAdapter().getCount() - 1) {
			// the last cell is the delete key
			KeyEvent deleteEvent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
			this.layout.editText.dispatchKeyEvent(deleteEvent);
		} else {
			EmojiItem emoji = (EmojiItem) parent.getAdapter().getItem(position);

			Bitmap bm = BitmapFactory.decodeResource(this.layout.getResources(), emoji.imageResId);
			// The image is scaled to a 20 dp square; at density 2.0 that is 40 by 40 pixels.
			int w = (int) (20.0F * this.layout.getResources().getDisplayMetrics().density);
			bm = Bitmap.createScaledBitmap(bm, w, w, true);

			ImageSpan imageSpan = new ImageSpan(this.layout.getContext(), bm);
			String text = "["+emoji.emojiName+"]";
			SpannableString spannableString = new SpannableString(text);
			// The span covers the whole "[name]" text, so the field keeps the name while it shows
			// the image.
			spannableString.setSpan(imageSpan, 0, text.length(), 33);

			this.layout.editText.append(spannableString);
		}
	}

}
