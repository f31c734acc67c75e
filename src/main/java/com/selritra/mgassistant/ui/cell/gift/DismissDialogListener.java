/*
 * Dialog button listener that closes the dialog passed to the click, whichever view was tapped;
 * the stored cell plays no part in it.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {
	
	final GiftManageCell cell;
	
	DismissDialogListener(GiftManageCell cell) {
		this.cell = cell;
	}

    @Override
    public void onButtonClick(View view, DMCommonDialog dlg) {
        dlg.dismiss();
    }
};
