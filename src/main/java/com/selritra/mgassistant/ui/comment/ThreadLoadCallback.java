/*
 * Replaces FloatReplyListView's post with the detail from the thread request and rebinds the
 * header. Failed or empty responses leave the old post shown.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;

class ThreadLoadCallback extends ApiCallback {
	ThreadLoadCallback(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public boolean onResult(JSONObject json, int code,
			String message, int extra, boolean flag) {
		if ((code == 0) && (json != null)) {
			json = json.optJSONObject("data");
			if (json != null) {
				// Keep the known post id if the response has none
				int postId = outer.feedItem == null ? 0 : outer.feedItem.postId;
				outer.feedItem = new PostInfo(json);
				// For example, a stored id of 123 and a parsed id of 0 keep 123.
				if (outer.feedItem.postId == 0) {
					outer.feedItem.postId = postId;
				}
				outer.replyHeader.bindData(outer.feedItem, outer);
			}
		}
		return false;
	}
}
