/*
 * Callback that receives the position of the gift the user picked.
 */
package com.selritra.mgassistant.ui.cell.gift;

public interface OnGiftSelectedListener {
	void onSelected(int position);
}
