/*
 * Handles the result of posting a reply from FeedReplyView. On success, the returned reply data
 * becomes a ReplyInfo that is added to the host's comments and to feedData.replies. The input is
 * then cleared, the emoji panel hidden and the keyboard closed. On failure, the server message is
 * shown as a toast.
 */
package com.selritra.mgassistant.view.feed;

import java.util.ArrayList;

import org.json.JSONObject;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;
import com.selritra.util.ToastUtil;

/**
 * 回复帖子的API回调
 */
class CommentSubmitCallback extends ApiCallback {

	final FeedReplyView host;

	CommentSubmitCallback(FeedReplyView parent) {
		super();
		host = parent;
	}

	@Override
	public boolean onResponse(JSONObject response, int errorCode,
			String errorMessage, int length, boolean returnRet) {

		if (errorCode == 0) {
			JSONObject data = null;
			if (response != null) {
				data = response.optJSONObject("data");
				if (data != null) {
					// The new reply is appended only while the reply list has no footer view; with
					// a footer attached, only the input reset below happens.
					if (host.replyList.getFooterViewsCount() < 1) {
						ReplyInfo comment = new ReplyInfo(data);
						host.comments.add(comment);
						
						if (host.feedData != null) {
							if (host.feedData.replies == null) {
								host.feedData.replies = new ArrayList<ReplyInfo>();
							}
							host.feedData.replies.add(comment);
						}
						
						if (host.replyAdapter != null) {
							host.replyAdapter.notifyDataSetChanged();
						}
					}
					
					// Event 12321, the id FeedInfoView registers its listener for, is posted once
					// there are more than two comments, even when nothing was appended above.
					if (host.comments.size() > 2) {
						EventBus.getInstance().postEvent(12321, 0, 0, null);
					}
				}
			}
			host.inputEdit.setText("");
			host.emojiPanel.setVisibility(View.GONE);

			host.hideKeyboard();
		} else {

			ToastUtil.show(errorMessage);
		}

		return false;
	}
}
