/*
 * Deferred task that opens a loading dialog on the owning view only while its loaded flag is still
 * false. Once ConvertDetailCallback has set the flag, running this does nothing.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;

class ConvertLoadingRunnable implements Runnable {

	final ConvertGiftView owner;

	ConvertLoadingRunnable(ConvertGiftView view) {
		owner = view;
	}

	public void run() {
		if (owner.loaded == false) {
			owner.loadingDialog = new LoadingDialog(owner.getContext());
			owner.loadingDialog.setMessage(owner.getResources().getString(R.string.loading));
			if (owner.loadingDialog.isShowing()) {
				owner.loadingDialog.dismiss();
			}

			owner.loadingDialog.show();
		}
	}
	
}
