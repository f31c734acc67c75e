package com.selritra.widget;

/**
 * Told when CheckinAnimView's ring has filled; this version of the view keeps the listener but
 * calls nothing on it.
 */
public interface OnCheckInAnimationListener {
}
