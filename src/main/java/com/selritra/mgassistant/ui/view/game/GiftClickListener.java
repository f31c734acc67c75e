package com.selritra.mgassistant.ui.view.game;

import android.view.View;

import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftData;
import com.selritra.ui.view.manager.ViewLauncher;

/**
 * Opens the detail page of the gift that the tapped cell carries as its tag; the page loads the
 * rest of the gift by its id.
 */
class GiftClickListener implements View.OnClickListener {
	final GameWelfareView welfareView;

	GiftClickListener(GameWelfareView welfareView) {
		this.welfareView = welfareView;
	}

	@Override
	public void onClick(View v) {
		GiftData data = (GiftData) v.getTag();
		Coupon coupon = new Coupon();
		coupon.couponId = data.id;
		coupon.name = data.name;
		coupon.icon = data.iconUrl;
		ViewLauncher.openGiftView(welfareView.getContext(), coupon, 0, 1);
	}
}
