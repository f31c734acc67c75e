/*
 * Callback reporting that the item at a position was checked or unchecked.
 */
package com.selritra.ui.widget;

public interface ItemCheckListener {
	void onItemChecked(int position, boolean isChecked);
}
