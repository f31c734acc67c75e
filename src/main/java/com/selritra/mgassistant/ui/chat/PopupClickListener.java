/*
 * Tapping the tip opens the button at owner.selectedIndex, then closes the tip.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
	final FloatView owner;

	PopupClickListener(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selectItem(owner.selectedIndex);

		owner.dismissInfoPopup();
	}
}
