/*
 * Turns a tap in a face grid into an edit of FaceLayout's EditText, so the stored text keeps the
 * plain bracketed name while the field displays the picture.
 */
package com.selritra.mgassistant.chat.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.ui.EmojiItem;

/**
 * Appends the tapped face to FaceLayout's EditText as "[name]" shown as the picture; the last cell
 * of a page sends a delete key.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final FaceLayout layout;

	FaceItemClickListener(FaceLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until FaceLayout has an EditText.
		if (layout.editText == null) {
			return;
		}
		// The last cell is the delete icon.
		if (position == parent.getAdapter().getCount() - 1) {
			layout.editText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6));
		} else {
			EmojiItem emoji = (EmojiItem) parent.getAdapter().getItem(position);
			Bitmap bm = BitmapFactory.decodeResource(layout.getResources(), emoji.imageResId);
			// Faces are drawn 20 dp square, e.g. 60 px at density 3.0.
			int w = (int) (20.0F * layout.getResources().getDisplayMetrics().density);
			bm = Bitmap.createScaledBitmap(bm, w, w, true);
			String text = "[" + emoji.emojiName + "]";
			SpannableString spannableString = new SpannableString(text);
			// The span covers the whole "[name]", so the bitmap replaces all of it on screen.
			spannableString.setSpan(new ImageSpan(layout.getContext(), bm), 0, text.length(), 33);
			layout.editText.append(spannableString);
		}
	}
}
