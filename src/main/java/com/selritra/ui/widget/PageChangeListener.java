/*
 * Callback receiving the index of the newly selected page.
 */
package com.selritra.ui.widget;

public interface PageChangeListener {
	void onPageSelected(int i);
}
