/*
 * Completion callback for the promo view's timeout; it posts a PromoRefreshRunnable to a new
 * Handler, which clears the promo frame.
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;

import com.selritra.mgassistant.welfare.CompletionCallback;

class PromoCloseListener implements CompletionCallback {

	final PromoLoadCallback outer ;
	
	PromoCloseListener(PromoLoadCallback outer){
		this.outer = outer ;
	}
	
	@Override
	public void onComplete() {
		new Handler().post(new PromoRefreshRunnable(this));
	}

}
