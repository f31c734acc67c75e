/*
 * Confirm button handler that dismisses the clicked dialog, then opens login from the share
 * dialog's owner activity with an empty ActionListener array.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * 分享框确认按钮回调
 */
class ShareOpenListener implements DialogButtonListener {
	/**
	 * 所属分享框
	 */
	private final ShareDialog dialog;

	ShareOpenListener(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
		// this.dialog names the field because the parameter called dialog hides it.
		ViewLauncher.openLogin(this.dialog.getOwnerActivity(), new ActionListener[0]);
	}

}
