package com.selritra.mgassistant.ui.chat;

import android.widget.PopupWindow;

/**
 * Redraws the button grid whenever the tip popup closes, including through dismissInfoPopup.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final FloatView owner;

	PopupDismissListener2(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.adapter.notifyDataSetChanged();
	}
}
