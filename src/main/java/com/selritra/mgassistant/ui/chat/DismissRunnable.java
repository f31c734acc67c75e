/*
 * Hides the owner's recording overlay; finishRecording posts it with a delay.
 */
package com.selritra.mgassistant.ui.chat;

class DismissRunnable implements Runnable {
	final ShortcutChatView owner;

	DismissRunnable(ShortcutChatView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideFloatView();
	}
}
