package com.selritra.mgassistant.ui.view.community;

import android.view.View;

import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftData;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Opens the detail page of the header's recommended gift; the page loads the rest of the gift by
 * its id.
 */
class GiftClickListener implements View.OnClickListener {
	final GameAreaHeaderView header;
	final GiftData gift;

	GiftClickListener(GameAreaHeaderView header, GiftData gift) {
		this.header = header;
		this.gift = gift;
	}

	@Override
	public void onClick(View v) {
		Coupon coupon = new Coupon();
		coupon.couponId = gift.id;
		coupon.name = gift.name;
		coupon.icon = gift.iconUrl;
		ViewLauncher.openGiftView(header.getContext(), coupon, 0, 1);
	}
}
