package org.lorralix.view.swipeback;

/**
 * The side a page is swiped away to.
 */
public enum SwipeBackType {
	LEFT, RIGHT
}
