/*
 * Click listener that asks the owning MainView to dismiss its popup, whichever view was clicked.
 */
package com.selritra.mgassistant.home;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

	final MainView owner;

	ForwardClickListener(MainView mainView) {
		owner = mainView;
	}

	@Override
	public void onClick(View view) {
		owner.dismissPopup();
	}

}
