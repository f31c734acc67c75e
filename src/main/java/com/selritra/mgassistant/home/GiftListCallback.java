/*
 * Handles the interest-list reply for GiftPackageView. A non-empty data array is parsed into
 * AppInfo2 entries in owner.guessList and handed to the header's GuessGameLayout. Any other
 * outcome removes the header from the list once, tracked by owner.headerShown.
 */
package com.selritra.mgassistant.home;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AppInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftListCallback extends ApiCallback {
	
	final GiftPackageView owner;
	
	GiftListCallback(GiftPackageView owner){
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errno, String msg,
			int what, boolean isLocal) {
		// 恢复
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();

		try {

			if (errno == 0 && response != null) {

				// Cleared as soon as the reply succeeds, even if the data array then turns out to
				// be missing or empty.
				owner.guessList.clear();

				JSONArray jList = response.optJSONArray("data");

				if (jList != null && jList.length() > 0) {
					for (int i = 0; i < jList.length(); i++) {
						AppInfo2 entity = new AppInfo2(jList.optJSONObject(i));
						owner.guessList.add(entity);
					}

					owner.guessGameLayout.setGuessGift(owner.guessList);
					// This early return is the only path that keeps the header in place.
					return false;
				}
			}

			// nothing to guess: drop the header
			if (owner.headerView != null && owner.headerShown) {
				// headerShown keeps removeHeaderView from running a second time on later replies.
				owner.headerShown = false;
				owner.listView.removeHeaderView(owner.headerView);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures drop the header the same way as an empty reply.
			if (owner.headerView != null && owner.headerShown) {
				owner.headerShown = false;
				owner.listView.removeHeaderView(owner.headerView);
			}
		}

		return false;
	}

}
