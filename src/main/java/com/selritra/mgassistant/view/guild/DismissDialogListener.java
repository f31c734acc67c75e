/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored owner is
 * never read by the click.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * 点击按钮后关闭对话框
 */
class DismissDialogListener implements DialogButtonListener {

	final QuitConfirmDismissListener owner;

	DismissDialogListener(QuitConfirmDismissListener owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
