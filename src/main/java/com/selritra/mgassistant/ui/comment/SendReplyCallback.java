/*
 * Handles the result of sending a reply from FloatReplyListView. On success, a returned reply is
 * appended to the list and to the post's own replies, then the input is cleared and the emoji
 * panel and keyboard are hidden. On failure, the message is toasted and the input is kept.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;
import com.selritra.util.ToastUtil;

class SendReplyCallback extends ApiCallback {
	SendReplyCallback(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public boolean onResult(JSONObject json, int code,
			String message, int extra, boolean flag) {
		if (code == 0) {
			if (json != null) {
				json = json.optJSONObject("data");
				// A reply is added locally only while fewer than 10 are shown, which is one page's
				// worth.
				if ((json != null) && (outer.replies.size() < 10)) {
					ReplyInfo replyInfo = new ReplyInfo(json);
					outer.replies.add(replyInfo);
					if (outer.feedItem != null) {
						if (outer.feedItem.replies == null) {
							// The post's list is created on first use.
							outer.feedItem.replies = new ArrayList();
						}
						outer.feedItem.replies.add(replyInfo);
					}
					if (outer.replyAdapter != null) {
						outer.replyAdapter.notifyDataSetChanged();
					}
				}
			}
			outer.inputField.setText("");
			outer.emojiPanel.setVisibility(View.GONE);
			outer.hideKeyboard();
		} else {
			ToastUtil.show(message);
		}
		return false;
	}
}
