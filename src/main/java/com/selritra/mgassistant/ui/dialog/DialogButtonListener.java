/*
 * Callback for a button tap on a DMCommonDialog, given the tapped view and that dialog.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

public interface DialogButtonListener {
	void onButtonClick(View view,DMCommonDialog dialog);
}
