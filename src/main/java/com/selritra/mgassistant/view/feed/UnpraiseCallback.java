/*
 * Applies the result of removing a praise. Success clears the praised flag and lowers the count,
 * while error code 1001 only clears the flag. The pending flag is reset for every outcome.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class UnpraiseCallback extends ApiCallback {
	final FeedInfoView owner;
	UnpraiseCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(JSONObject json, int errorCode, String message, int key,
			boolean isOK) {
		owner.actionPending = false;
		if (errorCode == 0) {
			owner.feedInfo.isRecommend = false;
			owner.feedInfo.recommends--;
			// Clamped at zero, so a count already at 0 stays 0 instead of showing -1.
			if (owner.feedInfo.recommends < 0) {
				owner.feedInfo.recommends = 0;
			}
			owner.bindFeedInfo();
		} else if (errorCode == 1001) {
			owner.feedInfo.isRecommend = false;
		}
		return false;
	}
}
