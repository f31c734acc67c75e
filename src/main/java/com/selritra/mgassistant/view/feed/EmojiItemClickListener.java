/*
 * Turns taps in an emoji grid into edits of FeedReplyView's input box. The last cell sends a
 * delete key event, and every other cell appends the emoji as an image span drawn over its
 * bracketed name.
 */
package com.selritra.mgassistant.view.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.ui.EmojiItem;

/*
 * 表情
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
	final FeedReplyView host;
	
	EmojiItemClickListener(FeedReplyView host)
	{
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int pos, long id)
	{
		// The check uses the tapped grid's own adapter count, so each grid's adapter must end with
		// its delete cell.
		if(pos == l.getAdapter().getCount() - 1)
		{
			// 最后一项为删除键
			KeyEvent keyEvent = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			host.inputEdit.dispatchKeyEvent(keyEvent);
		}
		else
		{
			EmojiItem item = (EmojiItem) l.getAdapter().getItem(pos);
			Bitmap bmp = BitmapFactory.decodeResource(host.getResources(), item.imageResId);
			// The emoji is drawn 20 dp square: at density 2.0 that is 40 by 40 pixels.
			int emojiWidth = (int) (20.0F * host.getResources().getDisplayMetrics().density);
			bmp = Bitmap.createScaledBitmap(bmp, emojiWidth, emojiWidth, true);
			ImageSpan imgSpan = new ImageSpan(host.getContext(), bmp);
			// The underlying text stays "[name]", so the string that is sent carries the emoji
			// name and only the display shows the image.
			String str = "[" + item.emojiName + "]";
			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(imgSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换表情
			host.inputEdit.append(spannableString);
		}
	}
	
}
