/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the GuildDetailsView
 * owner is not used by it.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * 点击按钮后关闭对话框
 */
class DismissRecruitDialogListener implements DialogButtonListener {

	final GuildDetailsView owner;

	DismissRecruitDialogListener(GuildDetailsView owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View button, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
