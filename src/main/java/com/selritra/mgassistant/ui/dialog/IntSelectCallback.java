package com.selritra.mgassistant.ui.dialog;

/**
 * Called with the index of the row the user picked.
 */
public interface IntSelectCallback {
	/**
	 * 某行事件处理时被调用
	 * @param position		选中的行
	 */
	void onSelect(int position);
}
