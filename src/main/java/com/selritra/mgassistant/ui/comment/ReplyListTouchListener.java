/*
 * Any touch on the reply list hides the keyboard and the emoji panel. Returning false leaves
 * scrolling and item clicks to the list.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.MotionEvent;
import android.view.View;

class ReplyListTouchListener implements View.OnTouchListener {
	ReplyListTouchListener(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		outer.hideKeyboard();
		if (outer.emojiPanel.getVisibility() == View.VISIBLE) {
			outer.emojiPanel.setVisibility(View.GONE);
		}
		return false;
	}
}
