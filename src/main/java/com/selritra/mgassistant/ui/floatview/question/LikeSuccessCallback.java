package com.selritra.mgassistant.ui.floatview.question;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

/**
 * Result of taking back a like of the cell's question: on success it is no longer liked and its
 * count drops by one. The cell takes taps again either way.
 */
class LikeSuccessCallback extends ApiCallback {

	final QuestionCell owner;

	LikeSuccessCallback(QuestionCell owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject json, int code, String msg, int requestId, boolean fromCache) {
		if (code == 0 && owner.cellData != null) {
			owner.cellData.liked = false;
			owner.cellData.likeCount = Math.max(0, owner.cellData.likeCount - 1);
			owner.refreshState();
		}
		owner.requesting = false;
		return false;
	}
}
