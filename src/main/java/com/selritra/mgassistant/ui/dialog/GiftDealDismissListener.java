/*
 * Button handler that dismisses the clicked DMCommonDialog, then opens the personal page or login
 * with the gift dialog's context.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.ui.view.manager.ViewLauncher;

class GiftDealDismissListener implements DialogButtonListener {
	/**
	 * 所属礼包对话框
	 */
	private final GiftDealDialog dialog;

	GiftDealDismissListener(GiftDealDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
		// this.dialog is needed because the parameter named dialog hides the field.
		ViewLauncher.openPersonalOrLogin(this.dialog.getContext());
	}

}
