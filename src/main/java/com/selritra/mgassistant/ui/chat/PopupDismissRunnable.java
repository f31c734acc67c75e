/*
 * Closes the menu popup; toggleMenu posts this one second after it runs.
 */
package com.selritra.mgassistant.ui.chat;

class PopupDismissRunnable implements Runnable {
	final FloatView owner;

	PopupDismissRunnable(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.menuPopup != null) {
			owner.menuPopup.dismiss();
		}
	}
}
