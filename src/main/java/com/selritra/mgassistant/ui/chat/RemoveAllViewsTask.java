package com.selritra.mgassistant.ui.chat;

class RemoveAllViewsTask implements Runnable {
	final ViewCloseCallback owner;

	RemoveAllViewsTask(ViewCloseCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reaches ChatFragment through ViewCloseCallback and ViewPanelHandler to clear
		// frameLayout.
		owner.owner.owner.frameLayout.removeAllViews();
	}
}
