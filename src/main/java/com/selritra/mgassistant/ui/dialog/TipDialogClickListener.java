/*
 * Click listener that closes its tip dialog on any click, since the clicked view is not examined.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * 提示对话框按钮回调
 */
class TipDialogClickListener implements View.OnClickListener {
	/**
	 * 所属提示对话框
	 */
	private final TipDialog dialog;

	/**
	 * 提示对话框点击回调
	 * @param dialog		对话框
	 */
	TipDialogClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
