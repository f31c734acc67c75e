package com.selritra.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch down on the MaterialLayout becomes the centre of its next reveal (reveal(null) keeps it).
 * The touch itself goes on to the layout.
 */
class TouchRevealListener implements View.OnTouchListener {

	final MaterialLayout layout;

	TouchRevealListener(MaterialLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			layout.centerX = (int) event.getX();
			layout.centerY = (int) event.getY();
		}
		return false;
	}
}
