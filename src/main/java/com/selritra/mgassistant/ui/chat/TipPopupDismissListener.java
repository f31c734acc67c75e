/*
 * When the tip popup closes, the grid is redrawn; owner.adapter must already exist.
 */
package com.selritra.mgassistant.ui.chat;

import android.widget.PopupWindow;

class TipPopupDismissListener implements PopupWindow.OnDismissListener {
	final FloatView owner;

	TipPopupDismissListener(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.adapter.notifyDataSetChanged();
	}
}
