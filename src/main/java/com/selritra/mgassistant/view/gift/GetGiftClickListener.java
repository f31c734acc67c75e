/*
 * Click handler for the claim button: it does nothing without a gift, and checkLogin shows a login
 * tip instead when logged out.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.service.api.GiftApi;

class GetGiftClickListener implements View.OnClickListener {
	final GuildGiftBagInfoView owner;

	GetGiftClickListener(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.gift == null) {
			return;
		}
		if (owner.checkLogin()) {
			// Only state 3 sends a claim request; clicks in every other state are ignored.
			switch (owner.gift.state) {
			case 3: {
				Logger.logEvent(AnalyticsEvent.GuildGiftGet);
				GiftApi.getInstance().receiveGift(owner.gift.couponId, owner.position, 2, owner.getCallback);
			}
				break;
			}
		}
	}
}
