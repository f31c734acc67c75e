package com.selritra.mgassistant.window;

import android.graphics.drawable.Drawable;

/**
 * Dims the bubble icon once it has been left alone; the next snap or tap sets the normal icon
 * again.
 */
class BubbleIconResetTask implements Runnable {

	final BubbleLayout bubble;

	BubbleIconResetTask(BubbleLayout bubble) {
		this.bubble = bubble;
	}

	@Override
	public void run() {
		Drawable icon = bubble.bubbleIcon.getDrawable();
		if (icon != null) {
			icon.mutate().setAlpha(128);
			bubble.bubbleIcon.invalidate();
		}
	}
}
