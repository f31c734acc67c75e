package com.selritra.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A banner Gallery that, between startScroll and stopScroll, moves to the next item every
 * SCROLL_INTERVAL ms. A touch pauses it; the count starts again when the finger is lifted.
 */
public class DMGallery extends Gallery {

	private static final long SCROLL_INTERVAL = 4000;

	boolean paused = false;
	private boolean scrolling = false;
	private final Handler keyHandler = new GalleryKeyHandler();
	private final Runnable autoScrollTask = new GalleryAutoScrollTask(this);

	public DMGallery(Context context) {
		super(context);
	}

	public DMGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DMGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startScroll() {
		scrolling = true;
		removeCallbacks(autoScrollTask);
		postDelayed(autoScrollTask, SCROLL_INTERVAL);
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(autoScrollTask);
	}

	/**
	 * Moves one item on, as a right D-pad press does, and schedules the next step.
	 */
	void scrollToNext() {
		keyHandler.sendMessage(keyHandler.obtainMessage(0, this));
		if (scrolling) {
			postDelayed(autoScrollTask, SCROLL_INTERVAL);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			paused = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			paused = false;
			if (scrolling) {
				removeCallbacks(autoScrollTask);
				postDelayed(autoScrollTask, SCROLL_INTERVAL);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
