/*
 * Touching the comment list closes the keyboard and the emoji panel. It returns false, so
 * scrolling and item taps still work.
 */
package com.selritra.mgassistant.view.feed;

import android.view.MotionEvent;
import android.view.View;

class ReplyListTouchListener implements View.OnTouchListener
{
	final FeedReplyView host;
	
	ReplyListTouchListener(FeedReplyView host)
	{
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		host.hideKeyboard();
		if(host.emojiPanel.getVisibility() == View.VISIBLE)
		{
			host.emojiPanel.setVisibility(View.GONE);
		}
		return false;
	}
}
