/*
 * Replaces the owner's gift with a Coupon built from the data of a successful info reply and
 * rebinds the page; it returns true only then, and any other reply leaves the gift untouched.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Coupon;

import org.json.JSONObject;

class GuildGiftInfoCallback extends ApiCallback {
	final GuildGiftBagInfoView owner;
	
	GuildGiftInfoCallback(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errCode, String errMsg, int requestId, boolean fromCache) {
		if (response != null && errCode == 0) {
			JSONObject info = response.optJSONObject("data");
			if (info != null) {
				owner.gift = new Coupon(info);
				owner.bindGift();
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
