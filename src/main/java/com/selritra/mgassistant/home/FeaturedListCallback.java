/*
 * Rebuilds the owner ActivityView's banner list from up to three featured slots and hands it to
 * the owner's header. On success it fills secondaryItems from the data object's position_1,
 * position_2 and position_3 entries, in that order. On a non-zero error, or on any exception while
 * parsing or updating, it removes the header from the owner's list view if footerAdded marks it as
 * present.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Banner;

import java.util.ArrayList;

import org.json.JSONObject;

class FeaturedListCallback extends ApiCallback {

	final ActivityView owner;
	
	FeaturedListCallback(ActivityView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject resp, int error, String errorMsg,
			int userId, boolean isMyData) {
		if (error == 0) {
			try {
				// The list is reused and cleared rather than replaced, so banners from an earlier
				// response never mix with this one.
				if (owner.secondaryItems == null) {
					owner.secondaryItems = new ArrayList<>();
				} else {
					owner.secondaryItems.clear();
				}
				// Slots that are absent are skipped, so the list ends with zero to three banners;
				// a missing data object ends in the catch below.
				JSONObject data = resp.optJSONObject("data");
				JSONObject position1 = data.optJSONObject("position_1");
				if (position1 != null) {
					Banner banner = new Banner(position1);
					owner.secondaryItems.add(banner);
				}

				JSONObject position2 = data.optJSONObject("position_2");
				if (position2 != null) {
					Banner banner = new Banner(position2);
					owner.secondaryItems.add(banner);
				}

				JSONObject position3 = data.optJSONObject("position_3");
				if (position3 != null) {
					Banner banner = new Banner(position3);
					owner.secondaryItems.add(banner);
				}

				owner.header.setData(owner.secondaryItems);
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing footerAdded before the removal means a later failure will not try to
				// remove the same header again.
				if (owner.header != null && owner.footerAdded) {
					owner.footerAdded = false;
					owner.listView.removeHeaderView(owner.header);
				}
			}
		} else {
			if (owner.header != null && owner.footerAdded) {
				owner.footerAdded = false;
				owner.listView.removeHeaderView(owner.header);
			}
		}
		return false;
	}
}
