/*
 * Opens the chosen search result. exchangeType 0 goes to the gift view, and 1 goes to the convert
 * view with a GiftItem carrying only the coupon id; any other type does nothing.
 */
package com.selritra.mgassistant.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.view.manager.ViewLauncher;

class GiftPackageSearchItemClickListener implements OnItemClickListener {

	final GiftPackageSearchView owner;

	GiftPackageSearchItemClickListener(GiftPackageSearchView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter must return Coupon objects, or the cast throws.
		Coupon gift = (Coupon)parent.getAdapter().getItem(position);
		
		if (gift.exchangeType == 0) {
			ViewLauncher.openGiftView(owner.getContext(), gift, 0, 1);
		} else if (gift.exchangeType == 1) {
			GiftItem item = new GiftItem();
			item.id = gift.couponId;
			ViewLauncher.openConvertView(owner.getContext(), item);
		}
	}
}
