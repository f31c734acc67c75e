/*
 * Callback that MFTabHost calls with the clicked tab's index.
 */
package com.selritra.ui.widget;

public interface TabCheckListener {
	void onTabChecked(int position);
}
