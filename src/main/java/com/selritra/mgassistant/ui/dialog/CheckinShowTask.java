/*
 * Runnable that makes the dialog's signedCountText visible when run, so posting it with a delay
 * reveals the text later.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * 延时动画：延时显示标题
 */
class CheckinShowTask implements Runnable {
	/**
	 * 所属签到对话框
	 */
	private final CheckinDialog dialog;

	/**
	 * 签到对话框
	 * @param dialog			所属签到对话框
	 */
	CheckinShowTask(CheckinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.signedCountText.setVisibility(View.VISIBLE);
	}

}
