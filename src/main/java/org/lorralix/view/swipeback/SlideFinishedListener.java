package org.lorralix.view.swipeback;

/**
 * Hears that a HorizontalAnimView finished sliding its page in.
 */
public interface SlideFinishedListener {
	public void onSlideFinished();
}
