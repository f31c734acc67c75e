/*
 * Touching the reply input hides the emoji panel and opens the keyboard. It returns false, so the
 * EditText still handles the touch itself, such as placing the cursor.
 */
package com.selritra.mgassistant.view.feed;

import android.view.MotionEvent;
import android.view.View;

class ReplyInputTouchListener implements View.OnTouchListener
{
	final FeedReplyView host;
	
	ReplyInputTouchListener(FeedReplyView host)
	{
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(host.emojiPanel.getVisibility() == View.VISIBLE)
		{
			host.emojiPanel.setVisibility(View.GONE);
		}
		host.showKeyboard(host.inputEdit);
		return false;
	}
}
