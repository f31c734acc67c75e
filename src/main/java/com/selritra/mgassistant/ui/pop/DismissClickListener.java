/*
 * Click handler that closes the ImagePreviewPopup it was built for, whatever view was tapped.
 */
package com.selritra.mgassistant.ui.pop;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ImagePreviewPopup owner;
	
	DismissClickListener(ImagePreviewPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
