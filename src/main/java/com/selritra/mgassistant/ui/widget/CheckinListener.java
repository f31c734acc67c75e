package com.selritra.mgassistant.ui.widget;

/**
 * Told when CheckinAnimView's ring has filled and the animation stops.
 */
public interface CheckinListener {
	void onAnimationStop();
}
