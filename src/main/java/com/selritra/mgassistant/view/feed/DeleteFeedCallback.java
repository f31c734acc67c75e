/*
 * Handles the result of the topic removal request started by DeleteFeedListener. On errorCode 0 it
 * posts event 12310 and closes the topic view through parent.feedView; any other code is dropped
 * with no message.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;

/**
 * 删除帖子的API回调
 */
class DeleteFeedCallback extends ApiCallback {

	final DeleteFeedListener parent;

	DeleteFeedCallback(DeleteFeedListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public boolean onResponse(JSONObject response, int errorCode, String errorMessage,
			int length, boolean returnRet) {

		if (errorCode == 0) {
			EventBus.getInstance().postEvent(12310, 0, 0, null);
			parent.feedView.goBack();
		}
		return false;
	}
}
