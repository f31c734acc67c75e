/*
 * Touching the reply input hides the emoji panel and raises the keyboard. Returning false lets the
 * EditText still handle the touch, such as placing the cursor.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
	HideOnTouchListener(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (outer.emojiPanel.getVisibility() == View.VISIBLE) {
			outer.emojiPanel.setVisibility(View.GONE);
		}
		outer.showKeyboard(outer.inputField);
		return false;
	}
}
