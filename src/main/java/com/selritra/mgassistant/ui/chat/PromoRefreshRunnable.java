package com.selritra.mgassistant.ui.chat;

class PromoRefreshRunnable implements Runnable {

	final PromoCloseListener outer ;
	
	PromoRefreshRunnable(PromoCloseListener outer){
		this.outer = outer ;
	}
	
	@Override
	public void run() {
		// outer.outer.outer is the FloatChatView; this removes the promo view.
		this.outer.outer.outer.welfareLayout.removeAllViews();
	}

}
