/*
 * Close button handler for the share dialog; it dismisses the DMCommonDialog passed in as the
 * parameter.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * 关闭分享框
 */
class ShareCloseListener implements DialogButtonListener {
	/**
	 * 所属分享框
	 */
	private final ShareDialog dialog;

	ShareCloseListener(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
