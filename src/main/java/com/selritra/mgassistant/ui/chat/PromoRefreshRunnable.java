package com.selritra.mgassistant.ui.chat;

class PromoRefreshRunnable implements Runnable {

	final PromoCloseListener outer ;
	
	PromoRefreshRunnable(PromoCloseListener outer){
		this.outer = outer ;
	}
	
	@Override
	public void run() {
		// outer.outer.outer is the ChatFragment; this removes the promo view.
		this.outer.outer.outer.frameLayout.removeAllViews();
	}

}
