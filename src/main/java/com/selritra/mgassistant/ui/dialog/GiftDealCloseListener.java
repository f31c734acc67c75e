/*
 * Close button handler for the gift dialog; it dismisses the DMCommonDialog passed in, whose
 * parameter name hides the field.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

class GiftDealCloseListener implements DialogButtonListener {
	/**
	 * 所属礼包对话框
	 */
	private final GiftDealDialog dialog;

	GiftDealCloseListener(GiftDealDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}

}
