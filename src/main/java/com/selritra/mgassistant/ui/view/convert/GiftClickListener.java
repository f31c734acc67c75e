package com.selritra.mgassistant.ui.view.convert;

import android.view.View;

import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Opens the detail page of the related gift that the tapped row carries as its tag; the page
 * loads the rest of the gift by its id.
 */
class GiftClickListener implements View.OnClickListener {
	final RelateGiftView giftView;

	GiftClickListener(RelateGiftView giftView) {
		this.giftView = giftView;
	}

	@Override
	public void onClick(View v) {
		GiftInfo info = (GiftInfo) v.getTag();
		Coupon coupon = new Coupon();
		coupon.couponId = info.id;
		coupon.name = info.name;
		coupon.icon = info.iconUrl;
		ViewLauncher.openGiftView(giftView.context, coupon, 0, 1);
	}
}
