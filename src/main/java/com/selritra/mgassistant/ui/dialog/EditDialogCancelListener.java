/*
 * Closes the EditDialog it was built with whenever the view it is attached to is clicked.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

class EditDialogCancelListener implements View.OnClickListener {
    final EditDialog dialog;

    EditDialogCancelListener(EditDialog d){
		this.dialog = d;
    }
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
