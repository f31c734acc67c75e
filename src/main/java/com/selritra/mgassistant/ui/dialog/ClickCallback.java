package com.selritra.mgassistant.ui.dialog;

/**
 * 点击回调
 */
public interface ClickCallback {
	/**
	 * 单击事件处理时被调用
	 */
	void onClick();
}
