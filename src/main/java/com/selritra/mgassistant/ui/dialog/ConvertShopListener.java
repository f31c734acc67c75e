/*
 * Dismisses the clicked dialog, then opens the login screen from the ConvertDialog's owner
 * activity with an empty array of actions.
 */
package com.selritra.mgassistant.ui.dialog;

import android.view.View;

import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class ConvertShopListener implements DialogButtonListener {
	final ConvertDialog dialog;
	ConvertShopListener(ConvertDialog d){
		this.dialog = d;
	}
	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		ViewLauncher.openLogin(this.dialog.getOwnerActivity(),new ActionListener[]{});
	}
}
