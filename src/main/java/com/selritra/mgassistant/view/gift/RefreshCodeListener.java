/*
 * Secondary button handler: for a loaded gift and a logged-in user, requests a taohao exchange for
 * the gift's couponId, answered through the page's codeCallback.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.service.api.GiftApi;

class RefreshCodeListener implements View.OnClickListener {
	final GuildGiftBagInfoView owner;
	
	RefreshCodeListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.gift == null) {
			return;
		}
		if (owner.checkLogin()) {
			GiftApi.getInstance().exchangeGift(owner.gift.couponId, owner.codeCallback);
		}
	}
}
