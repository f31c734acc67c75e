package com.selritra.mgassistant.ui.cell;

import android.view.View;

/**
 * Passes the sender of the bound message to the cell's portrait listener.
 */
class AvatarClickListener implements View.OnClickListener {
	final ChatBaseCell cell;

	AvatarClickListener(ChatBaseCell cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View v) {
		if (cell.portraitListener != null && cell.message != null) {
			cell.portraitListener.onSelect(cell.message.user);
		}
	}
}
