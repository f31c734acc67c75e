package com.selritra.mgassistant.ui.floatview.question;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

/**
 * Result of liking the cell's question: on success it is liked and its count rises by one. The
 * cell takes taps again either way.
 */
class LikeFailureCallback extends ApiCallback {

	final QuestionCell owner;

	LikeFailureCallback(QuestionCell owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject json, int code, String msg, int requestId, boolean fromCache) {
		if (code == 0 && owner.cellData != null) {
			owner.cellData.liked = true;
			owner.cellData.likeCount++;
			owner.refreshState();
		}
		owner.requesting = false;
		return false;
	}
}
